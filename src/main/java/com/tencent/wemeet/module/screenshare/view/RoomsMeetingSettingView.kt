/*
 * Implements a screen for entering a rooms code to join a meeting, built as a ConstraintLayout
 * bound to a StatefulViewModel. User actions such as the join button, the IME done key, the clear
 * button and the guide links become handle calls that carry integer action ids and Variant maps.
 * The view model pushes state back through the @VMProperty methods, which update the code field,
 * the loading state, the texts and a password dialog. sendJoinQuery is the one place that builds
 * the join request, reading the code field with the inputMode, castData and roomsPassword fields.
 * The keyboard and layout listeners are added on attach, removed on detach, and only log.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.screenshare.databinding.ScreenShareRoomsMeetingSettingBinding
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.c.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.CastCodeEditText
import com.tencent.wemeet.sdk.flow.StateFlowSource
import com.tencent.wemeet.sdk.event.ShowGuideDialogEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.provider.ProviderBinder
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.util.AppClickableSpan as LinkClickSpan
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.KeyboardHeightListener
import com.tencent.wemeet.sdk.util.KeyboardHeightRegistry
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.greenrobot.eventbus.EventBus

import kotlin.math.pow
import kotlin.math.sqrt

@WemeetModule(name = "screen_share")
class RoomsMeetingSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, MVVMView<StatefulViewModel>,
    KeyboardHeightListener {
    /**
     * Each mode carries the integer that sendJoinQuery writes into the request's input-mode field,
     * so Input sends 1 and Bluetooth sends 3.
     */
    enum class RoomsCodeInputMode(val value: Int) {
        Input(1),
        Ultrasonic(2),
        Bluetooth(3)
    }

    /**
     * Stays null until a join path sets it; sendJoinQuery compares it only against Bluetooth, so
     * null and Input build the same request.
     */
    private var inputMode: RoomsCodeInputMode? = null
    private var castData: Variant.Map? = null
    /**
     * Holds the password from the dialog's positive button until the dialog is hidden again; it is
     * sent on every join query, as the empty string when no password has been entered.
     */
    private var roomsPassword = ""
    private var roomsCode = ""
    /**
     * A single dialog instance is created with the view and reused, so onPwdDialogUI only
     * reconfigures it and shows it when it is not already showing.
     */
    private val pwdDialog = JoinPwdInputDialog(this.context)
    /**
     * Inflating with attachToParent set to true puts the layout's views straight into this
     * ConstraintLayout, and every view access in the class goes through this binding.
     */
    private val viewBinding = ScreenShareRoomsMeetingSettingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        pwdDialog.addTextChangedListener { }
    }

    /**
     * Called by KeyboardHeightRegistry while this view is registered; it only logs the height, the
     * orientation and the result of isPadDevice.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onKeyboardHeightChanged: height = $height orientation = $orientation isPad = ${isPadDevice(context)}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    private var uiData: Variant.Map? = null
    private var launchExtras: Variant.Map? = null
    /**
     * Kept in a field so the same listener instance added in onAttachedToWindow can be removed in
     * onDetachedFromWindow.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { logLayoutHeight() }
    /**
     * Runs on every global layout pass of the root layout and logs its height in pixels together
     * with the pixel value of 1 dp.
     */
    private fun logLayoutHeight() {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "RoomsMeetingSettingView height = ${viewBinding.rootLayout.height} ${DensityUtil.toDpUnit(1.0f)}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    /**
     * A fixed id returned to the MVVM layer; its meaning is defined outside this class.
     */
    override val viewModelType: Int get() {
        return 1116812768
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout listener is added before the keyboard registration; if the host activity is
        // not an AppCompatActivity, the elvis return skips only the registration.
        viewBinding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        (KeyboardHeightRegistry.register(this.getActivity() as? AppCompatActivity ?: return, this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Mirrors onAttachedToWindow, and the unregister call is skipped in the same way when the
        // activity is not an AppCompatActivity.
        viewBinding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        (KeyboardHeightRegistry.unregister(this.getActivity() as? AppCompatActivity ?: return))
    }

    /**
     * Sends the same action id as the bvCastGuideTextLink click, but with "from" set to
     * "cast_guide" instead of "input_rooms_code".
     */
    fun openCastGuide() {
        getViewModel().handle(
            539116,
            Variant.CREATOR.newMap().apply {
                set("from", "cast_guide")
            })
    }

    fun openScreenShareGuide() {
        getViewModel().handle(992653)
    }

    fun openGuideDetail() {
        getViewModel().handle(161894)
    }

    /**
     * Posting with a 100 ms delay defers the focus request and the keyboard until after the
     * current message queue work, such as the first layout from onFinishInflate.
     */
    fun focusCodeInputLater() {
        viewBinding.etMeetingCode.postDelayed({
            focusAndKeyboard()
        }, 100)
    }

    private fun focusAndKeyboard() {
        viewBinding.etMeetingCode.requestFocus()
        KeyboardHelper.showKeyboard(viewBinding.etMeetingCode)
    }

    fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(this)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // The activity's intent extras are converted to a Variant map; with no extras the map is
        // null and nothing else happens.
        launchExtras = this.getActivity().intent.extras?.toVariant()
        launchExtras?.apply {
            // This return is from an inline apply block, so it leaves onViewModelAttached entirely
            // when the "rooms_code" key is missing.
            if (!has("rooms_code")) {
                return
            }
            roomsCode = getString("rooms_code")
            // A non-empty code passed at launch fills the field and sends the join query right
            // away, as if the user had pressed join in Input mode.
            if (roomsCode.isNotEmpty()) {
                viewBinding.etMeetingCode.setText(roomsCode)
                inputMode = RoomsCodeInputMode.Input
                sendJoinQuery()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The mode is set before sendJoinQuery because that method reads inputMode to choose
            // between the typed code and the castData code.
            R.id.btnRoomsMeetingJoin -> {
                inputMode = RoomsCodeInputMode.Input
                hideKeyboard()
                sendJoinQuery()
            }
            // Clearing the text should trigger the input listener's onChange, which hides this
            // button again through refreshClearButton.
            R.id.ibClearCastCode -> {
                viewBinding.etMeetingCode.setText("")
            }
            R.id.bvCastGuideTextLink -> {
                getViewModel().handle(
                    539116,
                    Variant.CREATOR.newMap().apply {
                        set("from", "input_rooms_code")
                    })
            }
            R.id.bvCastGuideText -> {
                hideKeyboard()
                getViewModel().handle(175486)
            }
            R.id.bvScreenShareGuideText -> {
                hideKeyboard()
                getViewModel().handle(307611)
            }
        }
    }

    /**
     * Builds the request map in order: the typed code with mode 1, then, in Bluetooth mode with
     * castData present, a replacement code and mode 3 written over the same keys, then the
     * password. Example: inputMode Input with a typed code and no password sends the typed code,
     * mode 1 and an empty password.
     */
    private fun sendJoinQuery() {
        getViewModel().handle(
            247972,
            Variant.CREATOR.newMap().apply {
                set(
                    "InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode",
                    viewBinding.etMeetingCode.castCode.toString()
                )
                set(
                    "InputRoomsCodeQueryCastMeetingFields_kIntegerRoomsCodeInputMode",
                    RoomsCodeInputMode.Input.value
                )
                // Because the Bluetooth values reuse the same keys, this must run after the
                // default sets so that it replaces them rather than being replaced.
                if (inputMode == RoomsCodeInputMode.Bluetooth) castData?.let {
                    set(
                        "InputRoomsCodeQueryCastMeetingFields_kStringRoomsCode",
                        it.getString("code")
                    )
                    set(
                        "InputRoomsCodeQueryCastMeetingFields_kIntegerRoomsCodeInputMode",
                        RoomsCodeInputMode.Bluetooth.value
                    )
                }
                set(
                    "InputRoomsCodeQueryCastMeetingFields_kStringRoomsPassword",
                    roomsPassword
                )
            }
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // All five clickable views route to onClick, throttled with a 1000 ms interval so fast
        // repeated taps do not send duplicate actions.
        viewBinding.btnRoomsMeetingJoin.setOnThrottleClickListener(this, 1000)
        viewBinding.ibClearCastCode.setOnThrottleClickListener(this, 1000)
        viewBinding.bvCastGuideText.setOnThrottleClickListener(this, 1000)
        viewBinding.bvCastGuideTextLink.setOnThrottleClickListener(this, 1000)
        viewBinding.bvScreenShareGuideText.setOnThrottleClickListener(this, 1000)
        viewBinding.headerView.setLeftOnlyTextColor(Color.parseColor("#FFFFFFFF"))
        // An empty listener is set here, so taps on the rooms share icon do nothing in this view.
        viewBinding.devicesView.screenShareDevicesRecyclerView.setOnRoomsShareIconClickListener { }
        viewBinding.devicesView.screenShareDevicesRecyclerView.setOnRoomsShareListViewVisibilityListener(object :
            ScreenShareDevicesRecyclerView.OnRoomsShareListViewVisibilityListener {
            override fun onListVisibilityChanged(vis: Boolean) {
                // These visibility callbacks log only when BaseSDKContext.isFeatureEnabled is
                // true.
                if (BaseSDKContext.isFeatureEnabled) {
                    LoggerHolder.log(
                        7,
                        LogTag.DEFAULT.name,
                        "recyclerView visibility = $vis",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
            }
        })
        // Looks up the StateFlowSource registered for the base activity and observes it in the
        // view model's scope; each emitted value is only logged.
        val stateFlowSource =
            ProviderRegistry.Lookup(StateFlowSource::class.java).get(getBaseActivity())
        ProviderBinder.observe(stateFlowSource, getViewModelScope()) { bottomY ->
            if (BaseSDKContext.isFeatureEnabled) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "BleDevicesRecyclerViewBottomY $bottomY",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
        }
        // Of the three permission-view callbacks, only the container visibility change does
        // anything, and it only logs.
        viewBinding.permissionsView.setOnContainerUIDataListener(object :
            ScreenShareDevicesRequestPermissionsView.StateListener {
            override fun onInitUIData(permissions: List<Int>) {
            }

            override fun onLocationPermissionVisible(vis: Int) {
            }

            override fun onContainerVisible(vis: Int) {
                if (BaseSDKContext.isFeatureEnabled) {
                    LoggerHolder.log(
                        7,
                        LogTag.DEFAULT.name,
                        "permission container visibility = $vis",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
            }
        })
        // Order matters: the clear button state is set from the current text, then the input
        // listeners and the default button text are installed, and focus with the keyboard is
        // requested last.
        refreshClearButton()
        initCodeInput()
        focusCodeInputLater()
    }

    /**
     * Any touch that reaches this layout itself hides the keyboard, while the default handling
     * still decides whether the event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        KeyboardHelper.hideKeyboard(this)
        return super.onTouchEvent(event)
    }

    /**
     * Returns true when the configuration size class is LARGE or above, or when the physical
     * diagonal is at least 7 inches. Example: 1080x1920 px at 320 dpi on both axes gives 3.375 and
     * 6.0 inches, a diagonal of about 6.88, so the result depends only on the size class.
     */
    fun isPadDevice(context: Context): Boolean {
        val screenLayout: Int =
            AppContextHolder.applicationContext.resources.configuration.screenLayout

        val sizeLargeOrAbove: Boolean =
            (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        // defaultDisplay and getMetrics are deprecated on newer API levels but still give the
        // pixel size and dpi used below.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay

        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)

        // 计算实际尺寸，勾股定理
        val physicalScreenSize: Double = sqrt(
            ((displayMetrics.widthPixels / displayMetrics.xdpi).toDouble().pow(2.0) +
                    (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble().pow(2.0))
        )

        // 按照 7 英寸划分 pad
        val isLargeScreenSize: Boolean = physicalScreenSize >= 7.0

        return sizeLargeOrAbove || isLargeScreenSize
    }


    /**
     * Runs at startup and on every text change; it shows the clear button only for non-empty text
     * and pulls focus back to the code field each time.
     */
    private fun refreshClearButton() {
        viewBinding.ibClearCastCode.visibility =
            if (viewBinding.etMeetingCode.text.isNullOrEmpty()) GONE else View.VISIBLE
        viewBinding.etMeetingCode.requestFocus()
    }

    /**
     * Logs every key event that reaches this layout before normal dispatch, without changing how
     * the event is handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "dispatchKeyEvent keyCode: ${event?.keyCode} action: ${event?.action}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        return super.dispatchKeyEvent(event)
    }

    private fun initCodeInput() {
        // Sets a default label on the join button; onReceivedUiData later replaces it with the
        // text from the view model.
        viewBinding.btnRoomsMeetingJoin.setText(this.context.getString(BaseR.string.tmsdk_ok))
        viewBinding.etMeetingCode.setInputListener(object : CastCodeEditText.CastCodeInputListener {
            override fun onChange(text: String?) {
                refreshClearButton()
            }

            override fun onUnderlineColor(color: Int) {
            }
        })
        // Only logs each key; returning false leaves the event for the EditText's own handling.
        viewBinding.etMeetingCode.setOnKeyListener { _, keyCode, event ->
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "setOnKeyListener keyCode: ${keyCode} action: ${event.action}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            false
        }
        viewBinding.etMeetingCode.setOnEditorActionListener { _, actionId, event ->
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "actionId: ${actionId} isEnabled: ${isEnabled}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            // The && binds tighter than ||, so this matches IME_ACTION_DONE, or an Enter key event
            // whose action is ACTION_UP.
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // The join button is disabled while loading (see onLoadingState), so this check
                // keeps the keyboard path from sending a second query while one is already in
                // progress.
                if (viewBinding.btnRoomsMeetingJoin.isEnabled) {
                    inputMode = RoomsCodeInputMode.Input
                    sendJoinQuery()
                    // Returning true consumes the action, so the IME does not apply its default
                    // done behaviour after a query has been sent.
                    return@setOnEditorActionListener true
                }
            }
            // When the button is disabled or the action does not match, false lets the default
            // editor handling continue.
            false
        }
    }

    @VMProperty(name = 727554)
    fun doNavigationInternal(newValue: Variant.Map) {
        // The current activity is finished, and the in-meeting activity is then started from it,
        // with the meeting item map, a flag read from the item's "is_rooms_meeting_type", and
        // EXTRA_NEED_JOIN set to false.
        getActivity().finish()
        getActivity().startActivity(
            with(Variant.CREATOR) {
                Intent(getActivity(), BaseModuleConfig.inMeetingActivityClass)
                    .putExtra(
                        "meetingItem",
                        newValue.get("InputRoomsCodeActionCompleteFields_kPtrMeetingItem").asMap()
                    )
            }
                .putExtra(
                    "is_join_with_rooms_code",
                    newValue.get("InputRoomsCodeActionCompleteFields_kPtrMeetingItem").asMap()
                        .getBoolean("is_rooms_meeting_type")
                )
                .putExtra(InMeetingController.EXTRA_NEED_JOIN, false)
        )
    }

    @VMProperty(name = 447514)
    fun onLoadingState(newValue: Variant.Map) {
        // While loading is true, the join button shows progress and is disabled; when it is false,
        // the progress is cleared and the button is enabled again.
        val loading =
            newValue.getBoolean("InputRoomsCodeInputRoomsLoadingStatusChangeFields_kBooleanLoadingStatus")
        viewBinding.btnRoomsMeetingJoin.setProgressEnable(loading)
        viewBinding.btnRoomsMeetingJoin.isEnabled = !loading
    }

    @VMProperty(name = 149161)
    fun onReceivedUiData(newValue: Variant.Map) {
        // Applies the view model's texts to the header, the title, the subtitle, the join button
        // and the guide links, and keeps a copy of the map in uiData.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data:$newValue", null, "unknown_file", "unknown_method", 0)
        val headerView = viewBinding.headerView
        headerView.setLeftOnlyText(newValue.getString("InputRoomsCodeUiDataFields_kStringButtonCancel"))
        headerView.setLeftOnlyTextColor(Color.BLACK)
        headerView.setLeftOnlyTextSize(DensityUtil.dp2px(BaseR.dimen.tmsdk_schedule_common_text_size).toFloat())
        // The cancel action first sends its id to the view model and then finishes the activity.
        headerView.setLeftClickListener {
            getViewModel().handle(903110)
            getActivity().finish()
        }

        headerView.setRightTextImage(0)
        uiData = newValue.copy()
        viewBinding.subtitleView.text =
            newValue.getString("InputRoomsCodeUiDataFields_kStringSubtitle")
        viewBinding.btnRoomsMeetingJoin.setText(
            newValue.getString("InputRoomsCodeUiDataFields_kStringButtonOk")
        )
        viewBinding.titleView.text =
            newValue.getString("InputRoomsCodeUiDataFields_kStringTitle")
        // The guide text is followed by the free-trial text and a trailing ">". The span ranges
        // below count back from the end: with a length of 20, the click covers indices 15 to 19
        // and the colour covers 15 to 20, so the ">" gets the colour but not the click.
        val sourceText =
            newValue.getString("InputRoomsCodeUiDataFields_kStringRoomsGuideDesc") + newValue.getString(
                "InputRoomsCodeUiDataFields_kStringButtonRoomsFreeTrial"
            ) + ">"
        val span = SpannableString(sourceText)
        val roomsFreeTrialClickSpan = context?.let { ctx ->
            LinkClickSpan(ctx) {
                getViewModel().handle(161894)
            }
        }
        span.setSpan(roomsFreeTrialClickSpan, span.length - 5, span.length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context!!, BaseR.color.tmsdk_schedule_meeting_type_selected)),
            span.length - 5,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        viewBinding.bvCastGuideText.text =
            newValue.getString("InputRoomsCodeUiDataFields_kStringButtonRoomsVideoIntroduce")
        viewBinding.bvCastGuideTextLink.text =
            newValue.getString("InputRoomsCodeUiDataFields_kStringButtonRoomsFreeTrial")
        viewBinding.bvScreenShareGuideText.text =
            newValue.getString("InputRoomsCodeUiDataFields_kStringHowToScreenGuideText")
        // The introduction block's visibility follows a boolean from the view model; false hides
        // it.
        viewBinding.introduceLayout.isVisible =
            newValue.getBoolean("InputRoomsCodeUiDataFields_kBooleanShowIntroduce")
    }

    @VMProperty(name = 523547)
    fun onPwdDialogUI(data: Variant.Map) {
        // A hidden state dismisses the dialog and clears the stored password, so later join
        // queries go out with an empty password again.
        if (!data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogVisible")) {
            pwdDialog.dismiss()
            roomsPassword = ""
            if (BaseSDKContext.isFeatureEnabled) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "passwordDialog.dismiss()",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            return
        }
        pwdDialog.apply {
            setTitle(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogTitle"))
            setHint(data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogEdittextHint"))
            // With autoDismiss set to false, the dialog stays open after the tap, so it can show
            // loading or an error on the next update. The entered password is stored before
            // sendJoinQuery resends the current code together with it.
            positiveBtn(
                data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogPositiveText"),
                autoDismiss = false
            ) { _, _ ->
                roomsPassword = pwdDialog.password
                sendJoinQuery()
            }
            // The negative button only sends its action id; the dialog closes when a later update
            // from the view model sets it to hidden.
            negativeBtn(
                data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogNegativeText")
            ) { _, _ ->
                getViewModel().handle(123116)
            }

            setErrorHint(
                data.getString("InputRoomsCodeRoomsPwdDialogUIFields_kStringDialogErrPwd"),
            )
            setErrorHintVisibility(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogErrPwdVisible"))
            positiveBtnEnable(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogPositiveEnable"))
            negativeBtnEnable(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogNegativeEnable"))
            setLoading(data.getBoolean("InputRoomsCodeRoomsPwdDialogUIFields_kBooleanDialogLoadingVisible"))

            // Repeated updates reconfigure the same dialog and show it only when it is not already
            // on screen, then move focus to the password field each time.
            if (!pwdDialog.isShowing) {
                pwdDialog.show()
            }
            pwdDialog.passwordRequestFocus()
        }
    }

    @VMProperty(name = 403494)
    fun onRoomsPasswordLetterEnable(data: Variant.Map) {
        pwdDialog.apply {
            // Sets the pattern string and the letter support flag from the view model on the
            // shared dialog, which affects later input in it.
            setPasswordInputFilter(data.getString("InputRoomsCodeRoomsPasswordFilterLetterFields_kStringMatchRegular"))
            setSupportLetter(data.getBoolean("InputRoomsCodeRoomsPasswordFilterLetterFields_kBooleanEnLetterEnable"))
        }
    }

    @VMProperty(name = 343661)
    fun onRoomsAutoStartCast(data: Variant.Map) {
        val rootCode =
            data.getString("InputRoomsCodeUpdateRoomsCodeFields_kStringRoomsCode")
        // Replaces the code field's text with the code from the view model; this does not send a
        // join query by itself.
        viewBinding.etMeetingCode.setText(rootCode)
    }

    @VMProperty(name = 969720)
    fun onShowGuideDialog(data: Variant.Map) {
        if (data.getBoolean("InputRoomsCodeCodeGuideDialogFields_kBooleanShowGuideDialog")) {
            // A sticky post keeps the last ShowGuideDialogEvent for subscribers that register
            // later; a false flag posts nothing.
            EventBus.getDefault().postSticky(ShowGuideDialogEvent())
        }
    }

    /**
     * Returns the same binding instance this view uses, so outside callers can reach its child
     * views directly.
     */
    fun getBinding(): ScreenShareRoomsMeetingSettingBinding {
        return viewBinding
    }
}
