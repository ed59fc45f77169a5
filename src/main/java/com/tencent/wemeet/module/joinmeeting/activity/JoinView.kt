/*
 * Hosts the join-meeting screen as a view bound to a stateful view model. User actions go out as
 * numbered handle calls carrying Variant maps, and results come back through onStateChange and the
 * @VMProperty callbacks. A typical path runs like this: a code is typed or picked from the history
 * dropdown, Join sends the request, a state with data stores the meeting item and may request the
 * join again, the dialog callback drives passwordDialog, and a success state finishes the activity
 * and opens the in-meeting activity. Every join request reads password, selectedMeetingCode and
 * mCurrentMeetingItem. The clear-row field must be set before a history list arrives.
 */
package com.tencent.wemeet.module.joinmeeting.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.joinmeeting.databinding.JoinMeetingBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingAiSettingsView
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.security.PrivacyModelHolder
import com.tencent.wemeet.sdk.view.TextLengthLimiter
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 加入会议界面视图
 */
@WemeetModule(name = "join_meeting")
class JoinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    MVVMView<StatefulViewModel> {

    /**
     * Kept in the companion, so a length set by onMeetingCodeLengthChanged is shared by every
     * JoinView in the process and outlives this instance; 12 is only the starting value.
     */
    companion object {
        // 会议码长度上限
        private var meetingCodeLengthMax: Int = 12
    }

    // 当前会议item
    private lateinit var mCurrentMeetingItem: Variant.Map
    /**
     * Set by applyMeetingItem; the nickname field's Done action joins only while this is true.
     */
    private var hasMeetingItem = false


    /**
     * Inflated during construction with this layout as parent, so every child view exists before
     * onFinishInflate or any view-model callback touches it.
     */
    internal val binding = JoinMeetingBinding.inflate(LayoutInflater.from(context), this)

    // 是否应该焦点停留在会议码上
    private var shouldFocusMeetingCode = true

    // 昵称输入框是否已添加文本监听
    private var nicknameWatcherAdded = false

    //是否点击历史item
    private var isHistoryItemClicked: Boolean = false

    //清空历史记录的item
    internal lateinit var mEditHistoryItemClear: MeetingCodeHistoryItem

    // “入会密码”弹窗
    internal val passwordDialog = JoinPwdInputDialog(context)

    // 会议密码
    private var password: String = ""

    /**
     * Time the history dropdown was last dismissed; dispatchTouchEvent reads it once and then
     * resets it to 0.
     */
    private var lastTouchTime: Long = 0

    // 当前状态
    private var mState: Int = 0

    // 错误码：密码错误
    private val wrongPasswordErrorCode = 13402

    /**
     * Sent with the Join button's request; onFinishInflate replaces it with the intent's join_from
     * extra when that extra is present.
     */
    private var joinFrom: Int = 4

    // 历史记录选中的会议码
    internal var selectedMeetingCode: String = ""

    override
    val viewModelType get() = 14337155

    /**
     * States 6, 11 and 14 re-enable Join and return early. States 3 and 9 open the meeting screen,
     * 8 finishes the activity and 4 may drop the cached password. Any other state with a data map
     * goes to applyMeetingItem, with show true only for state 1.
     */
    override // 视图状态变更
    fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        val newValue = value.getInt("state")
        mState = newValue

        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "newValue = $value", null, "unknown_file", "unknown_method", 0)
        }

        when (newValue) {

            3 -> {
                // Launched before dismissLoading. The cast means this view must be hosted by
                // JoinActivity when states 3 and 9 arrive.
                startMeetingActivity()
                (activity as JoinActivity).dismissLoading()
            }

            4 -> {
                //密码错误，清空本地缓存
                value.getMap("data")?.getInt("result")?.let { errorCode ->
                    if (errorCode == wrongPasswordErrorCode) {
                        // Only the wrong-password result drops the cached password, so the next
                        // join sends an empty one and isPasswordValid falls back to need_auth;
                        // other error codes keep it.
                        password = ""
                    }
                }
            }

            6, 11, 14 -> {
                updateButtonsState(true, false)
                binding.joinButton.setProgressEnable(false)
                // Returning skips the closing block, so the spinner stays off and Join stays
                // enabled whenever the code is valid or a history code is selected.
                return
            }

            8 -> {
                // Only finishes the activity; the closing block below still runs on the finishing
                // view.
                activity.finish()
            }

            9 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "Join_kStateJoinWaitingRoomJoined", null, "unknown_file", "unknown_method", 0)
                // Same as state 3, except that the in-meeting activity is started with the
                // waiting-room extra.
                startWaitingRoomActivity()
                (activity as JoinActivity).dismissLoading()

            }

            else -> value.getMap("data")?.let { data -> applyMeetingItem(newValue == 1, data) }
        }

        // mState was assigned from newValue above, so this test holds for every state that did not
        // return inside the when, including 3, 8 and 9 after they leave for another screen.
        if (newValue == mState) {
            // For state 4 the data's btn_enable decides Join directly. For example, btn_enable
            // true with a valid code leaves Join enabled with no spinner.
            if (newValue == 4 && value.getMap("data")?.has("btn_enable") == true) {
                val enable = value.getMap("data")?.getBoolean("btn_enable") == true
                LoggerHolder.log(6, LogTag.DEFAULT.name, "change enable when state is join meeting error: $enable", null, "unknown_file", "unknown_method", 0)
                binding.joinButton.setProgressEnable(false)
                updateButtonsState(enable, false)
                return
            }

            // Every other state that reaches here disables Join, whatever the code field holds.
            updateButtonsState(false, false)

            // States 2, 4 and 10 stop the spinner. Any other state keeps it running, such as state
            // 1 while the join request from applyMeetingItem is pending.
            val noProgress = newValue == 4 || newValue == 10 || newValue == 2

            binding.joinButton.setProgressEnable(!noProgress)
        }
    }


    // With the keyboard up the bottom bar sits on it: the short padding over white.
    fun setKeyboardVisible(visible: Boolean) {
        setBottomPaddingEnabled(visible)
    }

    fun setBottomPaddingEnabled(bottomPadding: Boolean) {
        if (bottomPadding) {
            binding.bottomLayout.setPadding(0, 0, 0, DisplayUtil.dpToPx(16f))
            binding.bottomLayout.setBackgroundColor(Color.WHITE)
        } else {
            binding.bottomLayout.setPadding(0, 0, 0, DisplayUtil.dpToPx(34f))
            binding.bottomLayout.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    // 处理入会密码弹窗ui
    // 1.弹窗显示状态
    // 2.弹窗编辑框提示
    // 3.双按钮状态（可点击状态、按钮文案）
    // 4.密码错误信息
    // 5.loading状态
    @VMProperty(name = 71674779)
    fun onPwdDialogUI(data: Variant.Map) {
        // btn_active only resets the Join button and returns, leaving the dialog untouched;
        // otherwise an update with dialog_visible false closes the dialog.
        if (data.getBoolean("btn_active")) {
            binding.joinButton.setProgressEnable(false)
            binding.joinButton.isEnabled = true
            return
        }
        // 对话框隐藏时，强制关闭对话框
        if (!data.getBoolean("dialog_visible")) {
            passwordDialog.dismiss()
            return
        }
        // Every visible update re-applies texts, button callbacks and enable flags, so each
        // callback acts on the latest map.
        val amf = passwordDialog
        // 设置弹窗内容
        amf.setTitle(data.getString("dialog_title"))
        amf.setHint(data.getString("dialog_edittext_hint"))
        // Positive: copies the typed password into the shared field first, because
        // requestJoinMeeting reads it from there.
        amf.positiveBtn(data.getString("dialog_positive_text"), false) { _, _ ->
            password = amf.password
            // 点击加入会议
            requestJoinMeeting()
        }
        // Negative: restores the Join button so the user can try again, and notifies the view
        // model.
        amf.negativeBtn(data.getString("dialog_negative_text")) { _, _ ->
            binding.joinButton.setProgressEnable(false)
            binding.joinButton.isEnabled = true
            getViewModel().handle(832137718)
        }
        amf.setErrorHint(data.getString("dialog_err_pwd"))
        amf.setErrorHintVisibility(data.getBoolean("dialog_err_pwd_visible"))

        amf.negativeBtnEnable(data.getBoolean("dialog_negative_enable"))
        amf.positiveBtnEnable(data.getBoolean("dialog_positive_enable"))

        amf.setLoading(data.getBoolean("dialog_loading_visible"))

        // 未显示时才显示弹窗
        if (!passwordDialog.isShowing) {
            // Showing only when hidden keeps repeated updates from calling show on an open dialog;
            // focus is still requested on every update.
            amf.show()
        }

        // 强制获取焦点
        amf.passwordRequestFocus()

    }


    @VMProperty(name = 113918026)
    fun onMeetingCodeLengthChanged(newValue: Variant.Map) {
        // Stored in the shared companion field before the limit is applied to the code field.
        meetingCodeLengthMax = newValue.getInt("meeting_code_length_max")
        binding.etMeetingCode.setMaxNumber(meetingCodeLengthMax)
    }

    // 设置是否绑定微信用户
    @VMProperty(name = 153528335)
    fun needBindWechat(data: Boolean) {
        if (data) {
            // false leaves the bind view as it is; nothing here hides it again.
            binding.bindWechatView.showBindWechat()
        }
    }

    // 设置是否展示历史会议按钮
    @VMProperty(name = 770146342)
    fun handleHistoryMeetingButtonHidden(newValue: Boolean) {
        // true hides the history button; focus returns to the code field either way.
        binding.ibHistoryRecordMore.visibility = if (newValue) GONE else VISIBLE
        binding.etMeetingCode.requestFocus()
    }

    // 设置密码支持英文
    @VMProperty(name = 157000347)
    fun onMeetingPasswordLetterEnable(data: Variant.Map) {
        passwordDialog.setPasswordInputFilter(data.getString("match_regular"))
        passwordDialog.setSupportLetter(data.getBoolean("en_letter_enable"))
    }

    @VMProperty(name = 234203798)
    fun handleHistoryMeetingClearText(newValue: String) {
        // Builds the clear row that is appended last to every history list. Its index is
        // Int.MAX_VALUE and its codes are empty. Item clicks and the adapter recognise it by
        // identity (===), not by content. It must be set before handleHistoryMeetingList runs,
        // since that method reads this lateinit field.
        mEditHistoryItemClear = MeetingCodeHistoryItem(Int.MAX_VALUE, "", newValue, "")
    }

    // 加载历史输入记录
    @VMProperty(name = 556833100)
    fun handleHistoryMeetingList(newValue: Variant.List) {
        // Entries without subject are logged and dropped. For example, three entries with one
        // lacking subject give two rows plus the clear row.
        val historyMeetingList = Variant.newList().apply {
            for (item in newValue) {
                if (!item.asMap().has("subject")) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "invalid data", null, "unknown_file", "unknown_method", 0)
                    continue
                }
                add(item)
            }
        }
        // The adapter uses the hosting activity as its context.
        binding.etMeetingCode.setAdapter(
            HistoryAdapter(
                context = activity,
                layoutResId = R.layout.tmsdk_item_history_meeting,
                items = historyMeetingList.map {
                    MeetingCodeHistoryItem(
                        index = it.getInt("index"),
                        meetingCode = it.getString("meeting_code"),
                        subject = it.getString("subject"),
                        meetingCodeByMask = it.getString("meeting_code_by_mask")
                    )
                }.toMutableList().also {
                    // The clear row is always last, so an empty history still yields one row and
                    // onClick still opens the dropdown.
                    it.add(mEditHistoryItemClear)
                }.toTypedArray()
            )
        )
    }

    // 选择会议码历史会议
    @VMProperty(name = 903558870)
    fun handleSelectMeetingCode(newValue: Variant.Map) {
        // The real code is kept apart because the field gets only the masked form with its spaces
        // removed; realMeetingCodeWithoutSpace prefers this value when joining.
        selectedMeetingCode = newValue.getString("meeting_code")
        binding.etMeetingCode.setText(newValue.getString("meeting_code_by_mask").replace(" ", ""))
        // The field tells its listener of no code the program sets: Join goes on for the pick here.
        updateButtonsState(true)
    }

    // 进入页面是否在会议码上
    @VMProperty(name = 103973882)
    fun handleShouldMeetingCodeSelected(newValue: Boolean) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "newValue : $newValue", null, "unknown_file", "unknown_method", 0)
        }
        // Only stored; the focus request below is what acts on true, and false leaves focus where
        // it is.
        shouldFocusMeetingCode = newValue
        if (newValue) {
            binding.etMeetingCode.requestFocus()
        }
    }

    // 相机开关初始状态
    @VMProperty(name = 212100665)
    fun handleCameraOnDefault(newValue: Boolean) {
        binding.cameraSwitch.setDefaultChecked(newValue)
        // The AI settings view also receives the camera default.
        binding.aiSettingsView.mIsDefaultCameraOpen = newValue
    }

    @VMProperty(name = 117562231)
    fun handleCameraOnTitle(newValue: String) {
        binding.cameraSwitch.setTitleText(newValue)
    }

    // 麦克风开关初始状态
    @VMProperty(name = 326071594)
    fun handleMicOnDefault(newValue: Boolean) {
        binding.micSwitch.setDefaultChecked(newValue)
    }

    @VMProperty(name = 724247263)
    fun handleMicOnTitle(newValue: String) {
        binding.micSwitch.setTitleText(newValue)
    }

    // 扬声器开关初始状态
    @VMProperty(name = 854711447)
    fun handleSpeakerOnDefault(newValue: Boolean) {
        binding.speakerSwitch.setDefaultChecked(newValue)
    }

    @VMProperty(name = 377819495)
    fun handleSpeakerOnTitle(newValue: String) {
        binding.speakerSwitch.setTitleText(newValue)
    }

    // 名片入口是否隐藏
    @VMProperty(name = 1149992794)
    fun handleBusinessCardInfo(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: info =$newValue", null, "unknown_file", "unknown_method", 0)
        // Visibility, title and content all come from the map.
        binding.meetingBusinessCard.setVisible(newValue.getBoolean("item_show"))
        binding.tvBusinessCardTitle.text = newValue.getString("item_title")
        binding.tvBusinessCardContent.text = newValue.getString("item_content")
        // Reloads the custom nickname, which resets the nickname field to the view model's value.
        loadCustomNickname()
    }

    // 设置昵称最大长度
    @VMProperty(name = 963601414)
    fun handleMeetingNicknameMaxLength(newValue: Int) {
        // The limit goes on the nickname input's inner edit text.
        TextLengthLimiter.limit(binding.nicknameInput.getContentEditText(), newValue)
    }

    /**
     * 界面加载完成，准备开始交互
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // join_from is read from the hosting activity's intent extras after conversion to a
        // Variant map; a missing intent, extras or key keeps the default 4.
        val intent = activity.intent
        val extras = intent?.extras
        var map: Variant.Map? = extras?.toVariant()
        if (map != null) {
            joinFrom =
                if (map.has("join_from")) map.getInt("join_from") else joinFrom
        }
        // 初始化界面
        initView()
    }


    /**
     * 初始化界面
     */
    fun initView() {
        // Starts as an empty map, so isPasswordValid, requestJoinMeeting and the meeting intent
        // have a map before any state delivers a meeting item.
        mCurrentMeetingItem = Variant.newMap()
        binding.aiSettingsView.mViewType = JoinMeetingAiSettingsView.Companion.ViewType.JOIN_MEETING
        binding.headerView.apply {
            mode = WmWhiteHeaderView.Companion.HeaderViewMode.TEXT_TEXT
            setLeftText(R.string.tmsdk_cancel) {
                activity.finish()
            }
            setLeftTextSize(16f)
            setLeftTextColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k22))
            setMiddleTitle(R.string.tmsdk_join_meeting_title, 16)
            isDividerVisible = false
        }

        binding.nicknameInput.setHintText(com.tencent.wemeet.module.joinmeeting.R.string.tmsdk_join_meeting_input_name_input_hint)

        // 点击摄像头按钮，打开或者关闭摄像头
        binding.cameraSwitch.setOnClickListener {
            // Clicks only toggle; the checked-change listener below is what reports to the view
            // model.
            binding.cameraSwitch.toggleChecked()
        }
        // 通知摄像头开关状态
        binding.cameraSwitch.setOnCheckedChangeListener { _, isChecked ->
            getViewModel().handle(
                918302180,
                Variant.ofMap("type" to 2, "is_enable" to isChecked)
            )
            // Camera changes also send a second message with the bare boolean. Mic (type 0) and
            // speaker (type 1) send only the typed map.
            getViewModel().handle(491057389, Variant.ofBoolean(isChecked))
        }

        // 点击麦克风按钮，打开或者关闭麦克风
        binding.micSwitch.setOnClickListener {
            binding.micSwitch.toggleChecked()
        }
        // 通知麦克风开关状态
        binding.micSwitch.setOnCheckedChangeListener { _, isChecked ->
            getViewModel().handle(
                918302180,
                Variant.ofMap("type" to 0, "is_enable" to isChecked)
            )
        }

        // 点击扬声器按钮，打开或者关闭扬声器
        binding.speakerSwitch.setOnClickListener {
            binding.speakerSwitch.toggleChecked()
        }
        // 通知扬声器开关状态
        binding.speakerSwitch.setOnCheckedChangeListener { _, isChecked ->
            getViewModel().handle(
                918302180,
                Variant.ofMap("type" to 1, "is_enable" to isChecked)
            )
        }

        // 初始化加入会议按钮
        binding.joinButton.setText(context.getString(R.string.tmsdk_join_meeting_title))
        binding.joinButton.setOnClickListener {
            // Turns the spinner on and disables the button first, so no second request goes out
            // until a state or dialog callback re-enables it. Unlike requestJoinMeeting, this
            // request carries join_from and no meeting_id.
            binding.joinButton.setProgressEnable(true)
            binding.joinButton.isEnabled = false
            getViewModel().handle(
                501091817,
                Variant.ofMap(
                    "meeting_code" to realMeetingCodeWithoutSpace(),
                    "password" to password,
                    "nickname" to binding.nicknameInput.getContent().toString(),
                    "camera_on" to binding.cameraSwitch.isChecked,
                    "mic_on" to binding.micSwitch.isChecked,
                    "speaker_on" to binding.speakerSwitch.isChecked,
                    "not_connect_local_audio_device" to true,
                    "join_from" to joinFrom,
                )
            )
        }


        // 配置会议码输入框（MeetingCodeEditText）
        setupMeetingCodeInput()

        // 绑定点击事件监听
        bindClickListeners()


        // 刷新按钮状态
        updateButtonsState(true, false)

        // 昵称输入框键盘完成动作
        setupEditorActionListener()

        // Edits in the password dialog go to PasswordTextWatcher, which is given this view.
        passwordDialog.addTextChangedListener(PasswordTextWatcher(this))

        // 名片入口点击
        binding.meetingBusinessCard.setOnThrottleClickListener {
            // Throttled click; the message is sent through launchWhenAttached on the view-model
            // scope.
            viewModelScope.launchWhenAttached {
                getViewModel().handle(66919452)
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The nickname comes from the view model, so it is loaded here rather than in initView.
        refreshNicknameInput()
    }

    private fun refreshNicknameInput() {
        loadCustomNickname()
    }

    // 保存会议信息，满足条件时直接加入会议
    private fun applyMeetingItem(show: Boolean, data: Variant.Map) {
        // Any state other than 1 that carries data clears hasMeetingItem and keeps the previously
        // stored meeting item.
        hasMeetingItem = show
        if (show) {
            //储存meetingItem以及会议信息，用于后续交互
            mCurrentMeetingItem = data.getMap("meeting_item")?.copy() ?: Variant.newMap()
            // Joins at once when is_password_err is absent or false and need_auth is false. For
            // example, need_auth true leaves the join to the password dialog, and is_password_err
            // true waits for a new password.
            if ((data.has("is_password_err") && data.getBoolean("is_password_err")).not() && mCurrentMeetingItem.getBoolean(
                    "need_auth"
                ).not()
            ) {
                //非密码错误且无需验证时直接加入会议
                requestJoinMeeting()
            }
        }
    }


    /**
     * 绑定点击监听器
     */
    private fun bindClickListeners() {
        binding.ibHistoryRecordMore.setOnClickListener(this)
        binding.ibClearMeetingCode.setOnClickListener(this)
        // The header's right action goes straight to the view model.
        binding.headerView.setRightClickListener {
            getViewModel().handle(1180858997)
        }
    }

    /**
     * 加载自定义昵称
     */
    private fun loadCustomNickname() {

        // out is passed to handle and read afterwards for custom_nickname, so the view model fills
        // it during the call.
        val out = Variant.newMap()
        // 获取自定义昵称
        getViewModel().handle(971969535, out)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "get custom nickname: $out", null, "unknown_file", "unknown_method", 0)
        }

        val nickname = out.getString("custom_nickname")

        binding.nicknameInput.setContentText(nickname)
        if (!nicknameWatcherAdded) {
            nicknameWatcherAdded = true
            // The flag makes repeated loads (on attach and on each business-card update) add only
            // one watcher; on the first load the watcher is added after the text is set.
            binding.nicknameInput.addTextWatcher(MeetingCodeTextWatcher(this))
        }
        binding.nicknameInput.setSelection()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "${Build.BRAND}, ${PrivacyModelHolder.model}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * 配置会议码输入框
     */
    private fun setupMeetingCodeInput() {
        // 默认获取焦点
        binding.etMeetingCode.requestFocus()
        // Code changes go to MeetingCodeChangeListener, which is given this view.
        binding.etMeetingCode.setInputListener(MeetingCodeChangeListener(this))

        binding.etMeetingCode.setOnFocusChangeListener { _, hasFocus ->
            if (binding.etMeetingCode.text.isNotEmpty()) {
                // Focus drives the clear button only while the field has text; for an empty field,
                // visibility is left to updateButtonsState.
                binding.ibClearMeetingCode.visibility = if (hasFocus) {
                    VISIBLE
                } else {
                    GONE
                }
            }
        }

        binding.etMeetingCode.setOnItemClickListener { parent, view, position, id ->
            val item = binding.etMeetingCode.adapter.getItem(position)
            // An identity check against the clear row: picking it removes the adapter at once and
            // notifies the view model.
            if (item === mEditHistoryItemClear) {
                binding.etMeetingCode.setAdapter(null)
                getViewModel().handle(1152008669)
            } else {
                (binding.etMeetingCode.adapter.getItem(position) as MeetingCodeHistoryItem).let {
                    getViewModel().handle(
                        1113304881,
                        Variant.ofMap(
                            "index" to it.index,
                            "meeting_code" to it.meetingCode,
                            "subject" to it.subject,
                            "meeting_code_by_mask" to it.meetingCodeByMask
                        )
                    )
                    // This flag lets the dismiss listener skip its message for this pick; the
                    // listener resets it on every dismiss.
                    isHistoryItemClicked = true
                }
            }
        }
        binding.etMeetingCode.setOnDismissListener {
            // The timestamp starts the 500 ms touch guard in dispatchTouchEvent.
            lastTouchTime = System.currentTimeMillis()
            // Sent only for a dismissal without a pick, and only while a view model is attached.
            if (isHistoryItemClicked.not() && isViewModelAttached()) {
                getViewModel().handle(570413272)
            }
            isHistoryItemClicked = false
        }
        binding.etMeetingCode.setOnCutCopyPasteListener(MeetingCodeInputListener(this))

    }

    // 获取剪切板中的会议码，并填充
    @VMProperty(name = 127268319)
    fun handleClipBoardContentResult(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:$map", null, "unknown_file", "unknown_method", 0)
        // Requires success, the key and at least one entry. Only the first entry is used, with
        // spaces removed, so "123 456 789" becomes "123456789".
        if (map.getBoolean("recognition_success") && map.has("recognition_list")
            && map.get("recognition_list").asList().isNotEmpty()
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleClipBoardContentResult：setText", null, "unknown_file", "unknown_method", 0)
            binding.etMeetingCode.setTextWithPasteRecognition(
                map.get("recognition_list").asList()[0].asString().replace(" ", ""))
        }
    }


    /**
     * 更新按钮状态
     * 当有输入内容时显示清除按钮并启用加入会议按钮
     */
    internal fun updateButtonsState(show: Boolean, shouldShowMeetingHistory: Boolean = false) {
        // 控制清除按钮显示/隐藏
        binding.ibClearMeetingCode.visibility = if (shouldShowMeetingHistory) {
            // The clear button is hidden while shouldShowMeetingHistory is true or the field is
            // empty, and shown otherwise. Join is enabled only when show is true and the field
            // holds a valid code or a history code is selected. For example, show false from
            // onStateChange disables it even with a valid code.
            GONE
        } else {
            if (binding.etMeetingCode.text.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
        }

        // 控制加入会议按钮的启用状态
        // A kept pick joins with its real code, though the field shows it masked.
        binding.joinButton.isEnabled = ((binding.etMeetingCode.isValid || selectedMeetingCode.isNotEmpty()) && show).not().not()
    }

    // 检查当前是否处于密码验证状态
    private fun isPasswordValid(): Boolean {
        // True when need_auth is present and false, or when a password has been entered. If
        // need_auth is absent, a password is required.
        // 会议明确不需要密码，或者已输入密码
        return (mCurrentMeetingItem.has("need_auth") && !mCurrentMeetingItem.getBoolean("need_auth")) || password.isNotEmpty()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.tencent.wemeet.module.joinmeeting.R.id.ibHistoryRecordMore -> {
                // The button toggles: an open dropdown closes; otherwise the view model is
                // notified and the list is sized and shown.
                if (binding.etMeetingCode.isPopupShowing) {
                    binding.etMeetingCode.dismissDropDown()
                } else {
                    getViewModel().handle(935086339)
                    var itemHeight =
                        context.obtainStyledAttributes(intArrayOf(android.R.attr.listPreferredItemHeightSmall))
                            .let {
                                // The row height comes from the theme's small list-item height,
                                // falling back to 48dp in pixels; the typed array is recycled
                                // before the value is used.
                                val height = it.getDimension(0, DensityUtil.dp2px(48f).toFloat())
                                it.recycle()
                                height
                            }
                    var itemCount = binding.etMeetingCode.adapter?.count?.toFloat() ?: 0f
                    // At most 5.5 rows are shown, so a half row hints at scrolling. With 48dp
                    // rows, 8 items give 264dp and 3 items give 144dp; an empty or missing adapter
                    // shows nothing.
                    if (itemCount > 5.5f)
                        itemCount = 5.5f
                    if (itemCount > 0) {
                        binding.etMeetingCode.dropDownHeight = (itemHeight * itemCount).toInt()
                        binding.etMeetingCode.showDropDown()
                    }
                }
            }

            com.tencent.wemeet.module.joinmeeting.R.id.ibClearMeetingCode -> {
                // Only notifies the view model; the field is not cleared here.
                getViewModel().handle(733135845)
            }
        }
    }

    /**
     * The dismiss time is read and reset to 0 in one step, so only the first event after a
     * dismissal is tested. If the dropdown was dismissed at 1000 ms, an event at 1300 ms is
     * swallowed (1300 < 1500), and the next event compares against 0 + 500 and passes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 下拉框关闭后的 500ms 内忽略触摸事件
        if (System.currentTimeMillis() < (lastTouchTime).also { lastTouchTime = 0 } + 500) {
            // Returning true consumes the event without passing it to any child.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Reached when no child consumed the touch, so tapping empty space hides the keyboard.
        KeyboardHelper.hideKeyboard(this)
        return super.onTouchEvent(event)
    }

    /**
     * 设置输入完成监听
     * 当用户按下回车键时尝试加入会议
     */
    private fun setupEditorActionListener() {
        // 设置昵称输入框的键盘动作监听
        binding.nicknameInput.getContentEditText().setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 只有在密码验证通过且有会议条目时才加入会议
                if (isPasswordValid() && hasMeetingItem) {
                    // Joins from the keyboard only with a stored meeting item and either need_auth
                    // false or a cached password.
                    requestJoinMeeting()
                }
            }
            // Returning false lets the editor run its default Done handling as well.
            false
        }
    }

    /**
     * Prefers the history pick: selectedMeetingCode without spaces, or the field's code without
     * spaces when that is empty.
     */
    private fun realMeetingCodeWithoutSpace() =
        selectedMeetingCode.replace(" ", "").ifEmpty {
            binding.etMeetingCode.getMeetingCode().toString().replace(" ", "")
        }


    /**
     * 发加入会议请求
     */
    private fun requestJoinMeeting() {
        // Called from the dialog's positive button, from the auto-join in applyMeetingItem and
        // from the Done action. meeting_id comes from the stored item and the password from the
        // cache; no join_from is sent.
        getViewModel().handle(
            1125091720,
            Variant.ofMap(
                "meeting_id" to mCurrentMeetingItem.getInteger("meeting_id"),
                "meeting_code" to realMeetingCodeWithoutSpace(),
                "password" to password,
                "nickname" to binding.nicknameInput.getContent().toString(),
                "camera_on" to binding.cameraSwitch.isChecked,
                "mic_on" to binding.micSwitch.isChecked,
                "speaker_on" to binding.speakerSwitch.isChecked,
                "not_connect_local_audio_device" to true,
            )
        )
    }

    // 启动会议页面
    private fun startMeetingActivity() {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "join suc", null, "unknown_file", "unknown_method", 0)
        }

        // The join screen finishes before the in-meeting activity starts. That activity receives
        // EXTRA_NEED_JOIN false, the stored meeting item through Variant's putExtra, and the
        // current nickname.
        activity.finish()
        val intent = Intent(
            activity, BaseModuleConfig.inMeetingActivityClass
        ).putExtra(InMeetingController.EXTRA_NEED_JOIN, false)
        activity.startActivity(
            with(Variant) { intent.putExtra("meetingItem", mCurrentMeetingItem) }.putExtra(
                "nickname", binding.nicknameInput.getContent().toString()
            )
        )
    }

    // 启动会议页面并进入等待室
    private fun startWaitingRoomActivity() {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "join suc", null, "unknown_file", "unknown_method", 0)
        }

        activity.finish()
        // Same extras as startMeetingActivity, plus EXTRA_IS_TO_WAITING_ROOM set to true.
        val intent = Intent(
            activity, BaseModuleConfig.inMeetingActivityClass
        ).putExtra(InMeetingController.EXTRA_NEED_JOIN, false)
            .putExtra(InMeetingController.EXTRA_IS_TO_WAITING_ROOM, true)
        activity.startActivity(
            with(Variant) { intent.putExtra("meetingItem", mCurrentMeetingItem) }.putExtra(
                "nickname", binding.nicknameInput.getContent().toString()
            )
        )
    }

    /**
     * 历史记录适配器
     */
    internal inner class HistoryAdapter(
        context: Context, private val layoutResId: Int, internal val items: Array<MeetingCodeHistoryItem>
    ) : ArrayAdapter<MeetingCodeHistoryItem>(
        context, layoutResId, items
    ) {
        private val inflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Rows are recycled through convertView when one is offered.
            val view: View = convertView ?: inflater.inflate(layoutResId, parent, false)
            val tvMeetingCode = view.findViewById<TextView>(R.id.tvMeetingCode)
            val tvMeetingSubject = view.findViewById<TextView>(R.id.tvMeetingSubject)
            val item = getItem(position)
            // Items are built from non-null values, the clear row included, so the assertion
            // holds. The clear row shows an empty code line with its text as the subject.
            tvMeetingCode.text = item!!.meetingCodeByMask
            tvMeetingSubject.text = item.subject
            // Being an inner class lets the adapter compare each item with the outer clear row by
            // identity and colour that row blue.
            tvMeetingSubject.setTextColor(
                context.getColorCompat(
                    if (item === mEditHistoryItemClear) R.color.tmsdk_main_theme_blue else android.R.color.black
                )
            )
            return view
        }

        override fun getFilter(): Filter {
            // Filtering is delegated to MeetingCodeHistoryFilter, which is given this adapter and
            // the outer view.
            return MeetingCodeHistoryFilter(this@HistoryAdapter, this@JoinView)
        }
    }
}
