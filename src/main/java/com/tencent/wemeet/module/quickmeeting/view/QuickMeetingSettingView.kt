/*
 * A quick-meeting settings screen bound to a StatefulViewModel. Taps on switches, links and
 * buttons go to the view model as numbered commands with Variant parameters, and the view model
 * pushes display data back through the VMProperty methods, which fill in texts, visibility and
 * switch states. The join_from and inmeeting_action launch extras are read when the model attaches
 * and are sent with the join command. Promotion tips are placed in two passes:
 * onAccountTipsChanged registers a TipsTextLayoutListener, and doUpdateTextViewWithData then
 * compares two line counts to choose one combined line or a separate link line. A navigation
 * property either opens a scheme URL or starts the in-meeting activity and finishes this one.
 */
package com.tencent.wemeet.module.quickmeeting.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.quickmeeting.databinding.QuickMeetingBinding
import com.tencent.wemeet.module.quickmeeting.modules.navigate2
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.Variant.CREATOR.putExtra
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingCodeStyler
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingAiSettingsView
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.ActivityLauncher
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import com.tencent.wemeet.uikit.widget.WMViewState

@WemeetModule(name = "quick_meeting")
class QuickMeetingSettingView : ConstraintLayout, View.OnClickListener, MVVMView<StatefulViewModel> {
    /**
     * The binding is inflated with this view as parent while the fields initialize, so every child
     * view exists before onFinishInflate attaches listeners.
     */
    val binding: QuickMeetingBinding = QuickMeetingBinding.inflate(LayoutInflater.from(context), this)
    private var tipsBubble: ArrowTipsBubbleToolbar? = null
    /**
     * Captures the internal meeting switch's starting view state, so onSwitchUpdate can restore it
     * after setting the switch to the disabled look.
     */
    private val mInternalMeetingSwitchViewState = binding.internalMeetingSwitch.viewState
    /**
     * Assigned only at the end of onFinishInflate; toggleTipsBubble reads it, so a toggle before
     * inflation finishes would throw UninitializedPropertyAccessException.
     */
    private lateinit var mArrowTipsBubbleAnchor: View
    /**
     * Both default to 0 and are sent unchanged in the join command from onClick.
     */
    var mJoinFrom = 0
    var mInMeetingAction = 0
    /**
     * Chooses what a tap on the internal meeting switch does: true flips it locally, false hands
     * the tap to the view model. onSwitchUpdate sets it.
     */
    var mUiEnableInternalMeeting = true
    /**
     * Compared in doUpdateTextViewWithData and reset to 0 after each use, so stale counts from one
     * update never carry into the next.
     */
    private var mUpgradeTipsLineCount = 0
    private var mCombineLineCount = 0
    fun setUpgradeTipsLineCount(count: Int) { mUpgradeTipsLineCount = count }
    fun setCombineLineCount(count: Int) { mCombineLineCount = count }
    /**
     * Text shown in the tips bubble; it stays empty until onUiDataUpdate arrives.
     */
    private var mPersonalMeetingIdTip = ""
    private var mPersonalMeetingIdTipDisplay = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val viewModelType: Int
        get() = 1008542604

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // If the intent has no extras, both fields keep their earlier values. A missing key falls
        // back to 0 through the has checks.
        activity.intent.extras?.toVariant()?.let {
            mJoinFrom = if (it.has("join_from")) it.getInt("join_from") else 0
            mInMeetingAction = if (it.has("inmeeting_action")) it.getInt("inmeeting_action") else 0
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mJoinFrom = $mJoinFrom", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.aiSettingsView.mViewType = JoinMeetingAiSettingsView.Companion.ViewType.QUICK_MEETING

        binding.header.apply {
            setMiddleText(R.string.tmsdk_quick_meeting_title, 16)
            setLeftOnlyText(context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_cancel))
            setLeftOnlyTextColor(ContextCompat.getColor(context, R.color.tmsdk_wm_k22))

            setLeftClickListener {
                activity.finish()
            }

            setRightTextImage(0)
            setLeftOnlyTextSize(DisplayUtil.dpToPx(16.0f).toFloat())
            setLeftTextColor(ContextCompat.getColor(context, R.color.tmsdk_wm_k22))
        }
        binding.personalMeetingIdSwitch.setOnClickListener {
            val switchButton = binding.personalMeetingIdSwitch
            // The switch is flipped locally first, then both current switch states are sent
            // together, so each command carries the full pair. Turning PMI on with video off sends
            // true and false.
            switchButton.isSwitchOn = !switchButton.isSwitchOn
            val params = Variant.newMap()
            params["enable_personal_meeting_id"] = switchButton.isSwitchOn
            params["enable_video"] = binding.videoSwitch.isSwitchOn
            // The video switch and the internal meeting switch send the same command id. The
            // internal meeting switch sends only its own key.
            viewModel.handle(983300069, params)
        }
        binding.videoSwitch.setOnClickListener {
            val switchButton = binding.videoSwitch
            switchButton.isSwitchOn = !switchButton.isSwitchOn
            val params = Variant.newMap()
            params["enable_personal_meeting_id"] = binding.personalMeetingIdSwitch.isSwitchOn
            params["enable_video"] = switchButton.isSwitchOn
            viewModel.handle(983300069, params)
        }
        binding.modifyPmiText.setOnClickListener {
            viewModel.handle(213778223)
        }
        binding.personalMeetingCodeView.setOnClickListener {
            // Sends the meeting code exactly as it is currently displayed.
            viewModel.handle(73105076, Variant.ofString(binding.personalMeetingCodeText.text.toString()))
        }
        binding.internalMeetingSwitch.setOnClickListener {
            val switchButton = binding.internalMeetingSwitch
            if (mUiEnableInternalMeeting) {
                //可修改会议模式时直接切换开关
                switchButton.isSwitchOn = !switchButton.isSwitchOn
                val params = Variant.newMap()
                params["enable_internal_meeting"] = switchButton.isSwitchOn
                viewModel.handle(983300069, params)
            } else {
                //不可修改时交给 viewModel 处理
                viewModel.handle(116660251)
            }
        }
        // The info icon anchors the bubble and must be set before any toggle.
        mArrowTipsBubbleAnchor = binding.personalMeetingCodeTips
    }

    @VMProperty(name = 893703422)
    fun onAccountTipsChanged(data: Variant.Map) {
        // The map is captured by the layout listener, which may run after this call returns.
        val map = data.copy()
        LoggerHolder.log(6, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
        binding.tipsLayout.visible(map.getBoolean("visible"))
        // With non-empty link text, the one-line or two-line choice waits until layout; with empty
        // link text the link view is just hidden.
        if (map.getString("link_tips").isNotEmpty()) {
            //布局完成后再根据行数决定提示的展示方式
            val combinedTips = map.getString("tips") + map.getString("link_tips")
            binding.promotionTips.apply {
                viewTreeObserver.addOnGlobalLayoutListener(TipsTextLayoutListener(this@QuickMeetingSettingView, map, combinedTips))
            }
        } else {
            binding.promotionLinkTips.visible(false)
        }
        // These two assignments run in both branches, so plain tips and raw link text show until
        // the layout listener leads to doUpdateTextViewWithData.
        binding.promotionTips.text = map.getString("tips")
        binding.promotionLinkTips.text = map.getString("link_tips")
    }

    /**
     * Offsets from the view model are relative to link_tips. With tips "Upgrade now " (12 chars)
     * and a click range of 0 to 4, the combined span covers 12 to 16.
     */
    fun doUpdateTextViewWithData(data: Variant.Map, combinedTips: String) {
        binding.promotionTips.visible(true)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${binding.promotionTips.lineCount} upgradeTipsLineCount: $mUpgradeTipsLineCount, combineLineCount:$mCombineLineCount",
            null, "unknown_file", "unknown_method", 0
        )
        // When the counts differ, the link gets its own TextView and the click range is applied
        // directly to link_tips.
        if (mUpgradeTipsLineCount != mCombineLineCount) {
            //需要单独一行展示，重置textView
            val span = TextSpanUtil.buildClickableSpan(
                context, data.getString("link_tips"), data.getInt("tips_click_start"), data.getInt("tips_click_end")
            ) {
                // Both span branches send the same command, so the link acts the same whichever
                // layout is chosen.
                viewModel.handle(148636683)
            }
            binding.promotionTips.text = data.getString("tips")
            binding.promotionLinkTips.apply {
                visible(true)
                text = span
                // ClickableSpan gets taps only with LinkMovementMethod, and the transparent
                // highlight hides the selection tint a tap would otherwise paint.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
        } else {
            binding.promotionLinkTips.visible(false)
            //可以当前行展示
            val span = TextSpanUtil.buildClickableSpan(
                context,
                combinedTips,
                data.getString("tips").length + data.getInt("tips_click_start"),
                data.getString("tips").length + data.getInt("tips_click_end")
            ) {
                viewModel.handle(148636683)
            }
            binding.promotionTips.apply {
                text = span
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        //判断长度后重置
        mUpgradeTipsLineCount = 0
        // With both counts at 0, a later call that gets no fresh counts sees 0 equal to 0 and
        // takes the combined branch.
        mCombineLineCount = 0
    }

    @VMProperty(name = 765100089)
    fun copyMeetingCode(msg: String) {
        // Copies the string pushed by the view model to the clipboard, using the host activity as
        // the context.
        ClipboardUtil.copyText(activity, msg)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        activity
        // Taps are throttled with a 1000 ms window and routed through onClick by view id. The
        // listeners are re-registered on every attach to a window.
        binding.joinButton.setOnThrottleClickListener(this, 1000)
        binding.personalMeetingCodeTips.setOnThrottleClickListener(this, 1000)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The join command carries the launch extras read in onViewModelAttached.
            com.tencent.wemeet.module.quickmeeting.R.id.btnQuickMeetingJoin -> viewModel.handle(
                1155496917, Variant.ofMap("join_from" to mJoinFrom, "inmeeting_action" to mInMeetingAction)
            )
            com.tencent.wemeet.module.quickmeeting.R.id.ivPersonalMeetingCodeTips -> {
                toggleTipsBubble()
            }
        }
    }

    // 关闭会议号提示弹窗
    private fun dismissTipsBubble() {
        // Does nothing when no bubble is open.
        tipsBubble?.dismiss()
    }

    private fun toggleTipsBubble() {
        // A second tap on the icon closes the open bubble instead of opening another.
        if (tipsBubble != null) {
            dismissTipsBubble()
            return
        }
        tipsBubble = ArrowTipsBubbleToolbar(
            context, Gravity.TOP, com.tencent.wemeet.module.base.R.layout.tmsdk_layout_arrow_tips_pmi
        ).apply {
            setText(mPersonalMeetingIdTip)
            hideArrow()

            setOnDismissListener {
                // Clearing the field lets the next tap build a new bubble, and the icon goes back
                // to its normal image.
                tipsBubble = null
                binding.personalMeetingCodeTips.setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_info)
            }
            // The icon shows its pressed image for as long as a bubble exists.
            binding.personalMeetingCodeTips.setImageResource(com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_info_press)
            setOnClickListener {
                tipsBubble?.dismiss()
            }
        }
        mArrowTipsBubbleAnchor.run {
            // Shown in a post, so it runs after pending layout work. tipsBubble is read again when
            // the post runs, so a bubble dismissed in between is never shown.
            post {
                tipsBubble?.showAt(this)
            }
        }
    }

    @VMProperty(name = 1109742731)
    fun onUserInfoUpdate(data: Variant.Map) {
        binding.personalMeetingCodeText.text = data.getString("personal_meeting_id")

        // The style is applied after the text is set, so it works on the new code.
        MeetingCodeStyler.applyStyle(binding.personalMeetingCodeText, data)

        binding.passwordStatusText.text = data.getString("password_status_text")
    }

    @VMProperty(name = 101677717)
    fun onUiDataUpdate(data: Variant.Map) {
        binding.header.setMiddleText(data.getString("main_title"))
        binding.personalMeetingIdText.text = data.getString("personal_meeting_id_text")
        binding.videoText.text = data.getString("video_text")
        binding.joinButton.setText(data.getString("join_button_text"))
        binding.header.setLeftOnlyText(data.getString("cancel_button_text"))
        binding.modifyPmiText.text = data.getString("modify_pmi_setting_text")
        mPersonalMeetingIdTip = data.getString("personal_meeting_id_tip_text")
        // A missing pmi_visibility key counts as false, which hides the PMI container.
        mPersonalMeetingIdTipDisplay = data.has("pmi_visibility") && data.getBoolean("pmi_visibility")

        binding.pmiContainer.visibility = if (mPersonalMeetingIdTipDisplay) View.VISIBLE else View.GONE
        updateInternalMeetingView(data)
    }

    private fun updateInternalMeetingView(data: Variant.Map) {
        if (data.getBoolean("internal_meeting_visibility")) {
            val internalMeetingText = data.getString("internal_meeting_text")
            val internalMeetingInfo = data.getString("internal_meeting_info")
            val knowMore = data.getString("know_more")
            binding.internalMeetingText.text = internalMeetingText
            binding.internalMeetingContainer.visibility = View.VISIBLE
            binding.internalMeetingInfo.apply {
                visibility = View.VISIBLE
                text = internalMeetingInfo
            }
            // knowMore is nullable in the binding, so the safe call skips this block when the view
            // is absent.
            binding.knowMore?.apply {
                visibility = View.VISIBLE
                text = knowMore
                // The click listener is replaced on every update with visible internal meeting
                // data.
                setOnClickListener {
                    viewModel.handle(178025524)
                }
            }
        } else {
            binding.internalMeetingContainer.visibility = View.GONE
            binding.internalMeetingInfo.visibility = View.GONE
            binding.knowMore?.visibility = View.GONE
        }
    }

    @VMProperty(name = 265239798)
    fun onSwitchUpdate(data: Variant.Map) {
        // The video flag also sets the AI settings view's default camera state, keeping it in step
        // with the video switch.
        binding.aiSettingsView.mIsDefaultCameraOpen = data.getBoolean("enable_video")
        binding.videoSwitch.isSwitchOn = data.getBoolean("enable_video")
        binding.personalMeetingIdSwitch.isSwitchOn = data.getBoolean("enable_personal_meeting_id")
        // The PMI details container follows the switch state pushed by the model, not the local
        // flip.
        if (binding.personalMeetingIdSwitch.isSwitchOn) {
            binding.personalMeetingIdContainer.visibility = View.VISIBLE
        } else {
            binding.personalMeetingIdContainer.visibility = View.GONE
        }
        mUiEnableInternalMeeting = data.getBoolean("ui_enable_internal_meeting")
        binding.internalMeetingSwitch.apply {
            isSwitchOn = data.getBoolean("enable_internal_meeting")
            if (!mUiEnableInternalMeeting) {
                //置灰但保持可点击，点击交给 viewModel 处理
                viewState = WMViewState.STATE_DISABLED
                // The disabled look is kept while the view stays enabled, so taps still reach the
                // click listener and the view model.
                isEnabled = true
            } else {
                // Restores the state captured when the view was built.
                viewState = mInternalMeetingSwitchViewState
            }
        }
    }

    @VMProperty(name = 669553813)
    fun doNavigationInternal(newValue: Variant.Map) {
        val url = newValue.getString("scheme_url")
        // Without append_param, only the scheme URL is opened.
        if (!newValue.has("append_param")) {
            context.navigate2(url)
            return
        }
        val params = newValue["append_param"].asMap()
        if (!params.has("meeting_item")) {
            // With append_param but no meeting_item, nothing happens and scheme_url is ignored.
            return
        }
        activity.let { host ->
            (host as? BaseActivity)?.dismissLoading()
            val intent = Intent(host, BaseModuleConfig.inMeetingActivityClass)
            intent.putExtra("meetingItem", params["meeting_item"].asMap())
            // A missing nickname is passed as an empty string.
            intent.putExtra("nickname", if (newValue.has("nickname")) newValue.getString("nickname") else "")
            ActivityLauncher.launch(host, intent)
            // The current activity finishes after launching, so going back does not return to this
            // screen.
            host.finish()
        }
    }
}
