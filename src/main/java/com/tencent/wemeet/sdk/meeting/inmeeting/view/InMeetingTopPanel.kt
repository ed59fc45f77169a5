/*
 * Drives the in-meeting top bar: exit and summary-close buttons, meeting code and password, audio
 * output and camera-switch buttons, a live indicator, a participant count and several tip bubbles.
 * The view model pushes state into the view through the @VMProperty methods. User actions go back
 * to the view model through viewModel.handle, to the host through Listener, or out as EventBus
 * posts. Most handle calls are gated on ready, which stays false until setReady is called. The
 * fields speakerDialog, howlingBubble and tipBubble each hold at most one live popup; each is
 * replaced by identity-checked dismiss listeners.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.SystemClock
import android.os.Trace
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.getLocationInWindow
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.dialog.SpeakerSelectDialog
import com.tencent.wemeet.sdk.binding.InMeetingTopPanelBinding
import com.tencent.wemeet.sdk.event.PanelClickEvent
import com.tencent.wemeet.sdk.event.XcastTipsEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingPanelProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingPanelState
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.observe
import com.tencent.wemeet.sdk.uikit.bubble.TipBubble
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisibleOrGone

import org.greenrobot.eventbus.EventBus

import kotlin.math.max
import kotlinx.coroutines.Job

@WemeetModule(name = "app")
class InMeetingTopPanel : ConstraintLayout, View.OnClickListener, View.OnLongClickListener,
    MVVMView<StatefulViewModel> {

    /**
     * Property initializers run before the secondary constructor body, so the layout is already
     * inflated into this view when the constructor wires its listeners.
     */
    val binding = InMeetingTopPanelBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Receives the formatted meeting code from bindFormattedMeetingCode, but only while the code
     * view is visible; the constructor sets it to a lambda that ignores its argument.
     */
    private var meetingCodeBlockText: (items: String) -> Unit
    /**
     * Host callbacks; onClick routes the exit and summary-close buttons here, and nothing happens
     * if no callback has been set.
     */
    interface Listener {
        fun onExitClicked()
        fun onSummaryCloseClicked()
    }

    /**
     * Gates every viewModel.handle call made from user input; it starts false and only setReady
     * changes it, to true.
     */
    private var ready = false
    private var popupWindow: PopupWindow? = null
    private var howlingBubble: TipBubble? = null
    private var speakerDialog: SpeakerSelectDialog? = null
    private var xcastTipsEnabled = false

    /**
     * The meeting code view uses the throttled helper with 2000, but it still ends up in onClick
     * like the plain listeners. updateAudioOutputIcon(2) sets the starting icon before the view
     * model binds a real mode.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Only this container is excluded from accessibility; its child buttons keep their own
        // content descriptions.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)

        binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.setOnThrottleClickListener(this, 2000)
        updateAudioOutputIcon(2)
        binding.btnInMeetingExit.setOnClickListener(this)
        binding.btnInMeetingSummaryClose.setOnClickListener(this)
        binding.btnInMeetingHandFree.setOnClickListener(this)
        binding.btnInMeetingHandFree.expandTouchArea()
        // The PanelClickEvent is posted even when ready is false, so the panel still reports the
        // tap without forwarding it to the view model.
        binding.btnInMeetingCameraSwitch.setOnThrottleClickListener(1000) {
            if(ready){
                viewModel.handle(9)
            }
            EventBus.getDefault().post(PanelClickEvent())
        }
        binding.btnInMeetingCameraSwitch.expandTouchArea()
        binding.meetingInfoPanel.setOnClickListener(this)
        binding.meetingInfoPanel.setOnLongClickListener(this)

        setupWindowInsets()
        setOnLongClickListener(this)

        // This listener fires on every layout pass; updateLeftMargins returns early when the width
        // has not changed, so its own requestLayout cannot start a loop.
        binding.mMeetingInfoContainer.viewTreeObserver.addOnGlobalLayoutListener {
            updateLeftMargins()
        }

        meetingCodeBlockText = { _ -> }
    }

    companion object {
        /**
         * Number of consecutive counted taps that dispatchTouchEvent needs before it posts
         * XcastTipsEvent.
         */
        private const val TAP_COUNT_THRESHOLD = 6
    }

    private var tapCount = 0
    private var lastTouchTime = 0L
    private var longPressed = false

    private var callback: Listener? = null

    fun setCallback(cb: Listener) {
        callback = cb
    }

    private fun isLandscape(): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Pads left, top and right by the system window insets and sets bottom padding to 0, so the
     * bar clears the status bar and cutouts but not the navigation bar. The insets are returned
     * unconsumed.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
            v.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                0,
            )
            return@setOnApplyWindowInsetsListener insets
        }
    }

    /**
     * Container width used on the last pass; 0 forces the first real measurement through.
     */
    private var lastPanelWidth = 0
    /**
     * Gives the info panel equal left and right margins, so it stays centred and clear of the exit
     * button. Example: container 400 px with an info dimen of 300 gives 100; exit button 120 plus
     * a margin dimen of 16 plus a padding dimen of 8 counted twice gives 152. max picks 152 for
     * both sides.
     */
    private fun updateLeftMargins() {
        if (lastPanelWidth == binding.mMeetingInfoContainer.width){
            return
        }
        lastPanelWidth = binding.mMeetingInfoContainer.width
        val marginMaxLeftInfo = binding.mMeetingInfoContainer.width - resources.getDimension(R.dimen.tmsdk_in_meeting_top_panel_info_left).toInt()
        // plus binds to the toInt() result, so this is exit width + horizontal margin + 2 ×
        // vertical padding.
        val marginMaxLeftExit = binding.btnInMeetingExit.width + resources.getDimension(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_bottom_panel_margin_horizontal).toInt()
            .plus(resources.getDimension(R.dimen.tmsdk_in_meeting_btn_exit_padding_top_bottom).toInt() * 2)
        val mixMaxLeft = max(marginMaxLeftExit, marginMaxLeftInfo)
        val params = binding.meetingInfoPanel.layoutParams as LayoutParams
        params.leftMargin = mixMaxLeft
        params.rightMargin = mixMaxLeft
        binding.meetingInfoPanel.layoutParams = params
        binding.meetingInfoPanel.requestLayout()
    }

    /**
     * For each new pair from InMeetingProvider, the previous InMeetingPanelProvider observer is
     * cancelled and a new one starts. Only the latest pair therefore shapes the width.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 订阅InMeetingService的注入内容
        var panelJob: Job? = null
        ProviderRegistry.Accessor(InMeetingProvider::class.java).get(getBaseActivity()).observe(viewModelScope) { pair: Pair<Int, Int> ->
            panelJob?.cancel()
            panelJob = ProviderRegistry.Accessor(InMeetingPanelProvider::class.java).get(getBaseActivity())
                .observe(viewModelScope) { (progress): InMeetingPanelState ->
                    if (isLandscape()) {
                        if (progress <= 0f) {
                            this.layoutParams = this.layoutParams.apply {
                                width = LayoutParams.MATCH_PARENT
                            }
                        } else {
                            // Shrinks the bar by pair.first scaled by progress. Example: parent
                            // 2000, pair.first 600, progress 0.5 gives 2000 − 300 = 1700. With no
                            // View parent the base is 0.
                            this.layoutParams = this.layoutParams.apply {
                                width = ((this@InMeetingTopPanel.parent as? View)?.width ?: 0) -
                                    (pair.first.toFloat() * progress).toInt()
                            }
                        }
                    }
                }
        }
    }

    @VMProperty(name = 260216)
    fun onBindSwitchFontCamera(isFrontCamera: Boolean) {
        // The description names the camera the button will switch to: back camera when the front
        // one is active, and front otherwise.
        binding.btnInMeetingCameraSwitch.setContentDescription(
            if(isFrontCamera) context.getString(R.string.tmsdk_abt_in_meeting_top_switch_back_camera)
            else context.getString(R.string.tmsdk_abt_in_meeting_top_switch_front_camera)
        )
    }

    /**
     * 绑定密码信息
     *
     * @param newValue 密码内容
     */
    @VMProperty(name = 260230)
    fun onBindPasswordShown(newValue: String) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "password shown", null, "unknown_file", "unknown_method", 0)
        }
        // An empty value leaves the password view's visibility and text unchanged.
        if (newValue.isNotEmpty()) {
            binding.tvInMeetingPassword.visibility = View.VISIBLE
            binding.tvInMeetingPassword.text = newValue
        }
    }

    @VMProperty(name = 260236)
    fun onBindHidePasswordAndMeetingCode(newValue: Boolean) {
        // An empty meeting code is treated like a request to hide, so the placeholder text from
        // bindUiData shows instead of a blank code.
        if (newValue || binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.text.isEmpty()) {
            binding.tvInMeetingPassword.visibility = View.GONE
            binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.visibility = View.GONE
            binding.inMeetingTitleInfo.binding.tvHideMeetingCode.visibility = View.VISIBLE
            binding.inMeetingTitleInfo.binding.tvHideMeetingCode.text = hiddenMeetingCodeContent
        } else {
            binding.tvInMeetingPassword.visibility = View.VISIBLE
            binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.visibility = View.VISIBLE
            binding.inMeetingTitleInfo.binding.tvHideMeetingCode.visibility = View.GONE
        }
    }

    /**
     * Reads the four device names and the current device code from the map and opens the selection
     * dialog with them.
     */
    @VMProperty(name = 260219)
    fun onBindAudioSelect(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " $newValue ", null, "unknown_file", "unknown_method", 0)
        val bluetoothName = newValue.getString("bluetooth_name")
        val headsetName = newValue.getString("headset_name")
        val speakerName = newValue.getString("speaker_name")
        val earphoneName = newValue.getString("earphone_name")
        val currentSelect = newValue.getInt("current_device")
        showSpeakerDialog(bluetoothName, headsetName, speakerName, earphoneName, currentSelect)
    }

    @VMProperty(name = 260220)
    fun onAudioOutputDeviceRefresh(newValue: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " ", null, "unknown_file", "unknown_method", 0)
        // Closes an open selection dialog when the device list refreshes; a stale list is never
        // left on screen.
        speakerDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * The current-device codes checked here (4, 3, 1, 2) are the same values the matching select
     * handlers send back through handle(8, …).
     */
    private fun showSpeakerDialog(
        bluetoothName: String,
        headsetName: String,
        speakerName: String,
        earphoneName: String,
        currentSelect: Int
    ) {
        // At most one dialog is shown at a time; the old one is dismissed before the new one is
        // built.
        speakerDialog?.takeIf { it.isShowing }?.dismiss()
        var context: Context
        if (getContext() == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "start activity finished", null, "unknown_file", "unknown_method", 0)
            return
        } else {
            context = getContext()
        }

        val dialog = SpeakerSelectDialog(context, com.tencent.wemeet.module.base.R.style.TMSDKWemeetCustomDialogV2)
        speakerDialog = dialog
        dialog.apply {
            // clearSpeakerDialog compares by identity, so a late dismiss callback from an older
            // dialog cannot null out the newer one.
            setOnDismissListener { clearSpeakerDialog(it) }
            setCanceledOnTouchOutside(true)
            setBluetooth(bluetoothName, currentSelect == 4) { d, _ ->
                onBluetoothSelected(dialog, d, 0)
            }
            setHeadset(headsetName, currentSelect == 3) { d, _ ->
                onHeadsetSelected(dialog, d, 0)
            }
            setEarphone(earphoneName, currentSelect == 1) { d, _ ->
                onEarphoneSelected(dialog, d, 0)
            }
            setSpeaker(speakerName, currentSelect == 2) { d, _ ->
                onSpeakerSelected(dialog, d, 0)
            }
            show()
        }
    }

    private fun clearSpeakerDialog(d: DialogInterface?) {
        if (speakerDialog === d) {
            speakerDialog = null
        }
    }

    /**
     * Each of the four select handlers closes the dialog first, then forwards its device code only
     * if ready is set. The d and id parameters are not read.
     */
    private fun onBluetoothSelected(dialog: SpeakerSelectDialog, d: DialogInterface, id: Int) {
        dialog.dismiss()
        if (ready) {
            viewModel.handle(8, Variant.ofInt(4))
        }
    }

    private fun onHeadsetSelected(dialog: SpeakerSelectDialog, d: DialogInterface, id: Int) {
        dialog.dismiss()
        if (ready) {
            viewModel.handle(8, Variant.ofInt(3))
        }
    }

    private fun onEarphoneSelected(dialog: SpeakerSelectDialog, d: DialogInterface, id: Int) {
        dialog.dismiss()
        if (ready) {
            viewModel.handle(8, Variant.ofInt(1))
        }
    }

    private fun onSpeakerSelected(dialog: SpeakerSelectDialog, d: DialogInterface, id: Int) {
        dialog.dismiss()
        if (ready) {
            viewModel.handle(8, Variant.ofInt(2))
        }
    }

    /**
     * Must be called before taps on the camera, hand-free and speaker-dialog controls reach the
     * view model; there is no way to reset it.
     */
    fun setReady() {
        this.ready = true
    }

    /**
     * Dismisses popupWindow, then defers the bubble until ImmersiveBarsLayout reports this view
     * ready, so the anchor has a laid-out position.
     */
    private fun showHowlingTip() {
        popupWindow?.dismiss()
        ImmersiveBarsLayout.runWhenReady(this) {
            showHowlingBubble()
        }
    }

    private fun showHowlingBubble() {
        // The previous bubble is dismissed first; the identity check in its listener keeps it from
        // clearing the new bubble's field.
        howlingBubble?.dismiss()
        val bubble = TipBubble(context, Gravity.BOTTOM)
        bubble.setText(context.getString(R.string.tmsdk_in_meeting_bottom_panel_howling_detect_speaker))
        bubble.setOnDismissListener {
            if (howlingBubble === bubble) howlingBubble = null
            clearPopupWindow()
        }
        bubble.showAtLocation(activity, binding.btnInMeetingHandFree)
        howlingBubble = bubble
    }

    private fun clearPopupWindow() {
        popupWindow = null
    }

    /**
     * For modes 3, 4 and 1, apply on the Int drawable id runs the content-description update and
     * still yields the id. Mode 2 does the same in a plain block. Any other mode passes 0 and
     * leaves the description unchanged.
     */
    private fun updateAudioOutputIcon(mode: Int) {
        binding.btnInMeetingHandFree.setImageResource(
            when (mode) {
                2 -> {
                    binding.btnInMeetingHandFree.setContentDescription(
                        context.getString(R.string.tmsdk_abt_in_meeting_top_switch_speaker_hand_free_on)
                    )
                    R.drawable.tmsdk_btn_selector_panel_hand_free_on
                }

                3 -> R.drawable.tmsdk_btn_selector_panel_head_phone.apply {
                    binding.btnInMeetingHandFree.setContentDescription(
                        context.getString(R.string.tmsdk_abt_in_meeting_top_switch_speaker_head_phone)
                    )
                }

                4 -> R.drawable.tmsdk_btn_selector_panel_bluetooth.apply {
                    binding.btnInMeetingHandFree.setContentDescription(
                        context.getString(R.string.tmsdk_abt_in_meeting_top_switch_speaker_bluetooth)
                    )
                }

                1 -> com.tencent.wemeet.sdk.util.R.drawable.tmsdk_btn_selector_panel_hand_free_off.apply {
                    binding.btnInMeetingHandFree.setContentDescription(
                        context.getString(R.string.tmsdk_abt_in_meeting_top_switch_speaker_hand_free_off)
                    )
                }

                else -> 0
            }
        )
    }

    @VMProperty(name = 260203)
    fun bindFormattedMeetingCode(formattedMeetingCode: String) {
        binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.text = formattedMeetingCode
        // The hook only fires while the code itself is visible, not while the hidden-code
        // placeholder is showing.
        if (binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.visibility == VISIBLE) {
            meetingCodeBlockText.invoke(formattedMeetingCode)
        }
    }

    private var hiddenMeetingCodeContent: String = ""

    /**
     * Also caches the hidden-code text, so a later onBindHidePasswordAndMeetingCode can restore
     * it.
     */
    @VMProperty(name = 260205)
    fun bindUiData(newValue: Variant.Map) {
        hiddenMeetingCodeContent = newValue.getString("hide_meeting_code_content")
        binding.btnInMeetingExit.text = newValue.getString("exit_text")
        // toColorOrDefault turns the colour string into a colour int for the exit text.
        binding.btnInMeetingExit.setTextColor(newValue.getString("exit_text_color").toColorOrDefault())
        binding.inMeetingTitleInfo.binding.tvHideMeetingCode.text = hiddenMeetingCodeContent
    }

    @VMProperty(name = 260218)
    fun bindAudioOutputMode(newValue: Int) {
        updateAudioOutputIcon(newValue)
    }

    @VMProperty(name = 260206)
    fun bindShowSpeakerHowlingTip(newValue: Variant.Map) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "detect speaker_howling", null, "unknown_file", "unknown_method", 0)
        }
        showHowlingTip()
        // The map is stored after the tip is requested; showHowlingTip does not read it.
        howlingTipData = newValue
    }

    @VMProperty(name = 260223)
    fun bindCameraOn(newValue: Boolean) {
        binding.btnInMeetingCameraSwitch.visibility = if (newValue) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 260221)
    fun bindAudioOuputOn(newValue: Variant) {
        // INVISIBLE rather than GONE keeps the button's space, so the neighbouring views do not
        // shift when audio output turns off.
        binding.btnInMeetingHandFree.visibility =
            if (newValue.asInt() == 0) View.INVISIBLE else View.VISIBLE
    }

    @VMProperty(name = 260237)
    fun bindMeetingInfoShortcutTips(variant: Variant.Map) {
        // The presence of the key alone suppresses the tips, whatever its value.
        if (variant.has("not_show_meeting_info_tips")) {
            binding.mMeetingInfoTips.dismissCustomTips()
            return
        }
        // While the permission tip is up, no bubble is shown; only a listener is registered that
        // dismisses the custom tips once the permission tip closes.
        if (getBaseActivity().permissionNotifyView.isTipShowing()) {
            getBaseActivity().permissionNotifyView.setOnDismissListener { dismissMeetingInfoTips() }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "${getBaseActivity().permissionNotifyView} shown", null, "unknown_file", "unknown_method", 0)
            return
        }
        showMeetingInfoTips(variant)
    }

    private fun dismissMeetingInfoTips() {
        binding.mMeetingInfoTips.dismissCustomTips()
    }

    private fun showMeetingInfoTips(
        variant: Variant.Map
    ) {
        val tipBubble = TipBubble(context, Gravity.BOTTOM).apply {
            setText(variant.getString("content"))
            // Fires onTipDismissed only if this bubble is still the current one; a replaced
            // bubble's dismiss is ignored.
            setOnDismissListener { if (this@InMeetingTopPanel.tipBubble === this@apply) onTipDismissed() }
            setOnClickListener { onTipClicked(it) }
        }
        tipBubble.setWindowType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL)
        // show_time_ms is applied only when present and positive. A value of 0 or below leaves the
        // bubble without auto-dismiss.
        if (variant.has("show_time_ms")) {
            variant.getInteger("show_time_ms").also {
                if (it > 0) {
                    tipBubble.setAutoDismissTime(it)
                }
            }
        }
        // Showing is skipped on a finishing or destroyed activity, but the bubble is still stored
        // as current below.
        if (!activity.isFinishing && !activity.isDestroyed) {
            tipBubble.showAtLocation(activity, binding.inMeetingTitleBottom)
        }
        // The new bubble becomes current before the old one is dismissed. The old bubble's
        // listener then fails the identity check and cannot tear down the new one.
        val previous = this.tipBubble
        this.tipBubble = tipBubble
        previous?.dismiss()
    }

    @VMProperty(name = 260204)
    fun onXcastTipsEnable(variant: Variant) {
        xcastTipsEnabled = variant.asBoolean()
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onXcastTipsEnable: $xcastTipsEnabled", null, "unknown_file", "unknown_method", 0)
        }
    }

    @VMProperty(name = 260239)
    fun bindImmersiveMode(variant: Variant) {
        // Passes false so mMeetingInfoTips is not cleared before setCustomTipsInfo refreshes it.
        dismissTipBubble(false)
        binding.mMeetingInfoTips.setCustomTipsInfo()
    }

    private var tipBubble: TipBubble? = null
    private var howlingTipData: Variant.Map = Variant.newMap()
    private fun onTipDismissed() {
        dismissTipBubble()
    }

    private fun onTipClicked(view: View) {
        dismissTipBubble()
    }

    /**
     * Clears the field after dismissing. With clearTip true, the default used by tap and dismiss,
     * the custom tips are also dismissed.
     */
    private fun dismissTipBubble(clearTip: Boolean = true) {
        tipBubble?.dismiss()
        tipBubble = null
        if (clearTip) {
            binding.mMeetingInfoTips.dismissCustomTips()
        }
    }

    @VMProperty(name = 260240)
    fun bindShowRearCameraTip(variant: Variant) {
        // This bubble is never stored in a field; it closes itself after 3000 ms or when
        // dismissed, and sits 8 units off the camera button.
        TipBubble(context, Gravity.BOTTOM)
            .apply {
                setText(variant.asString())
                setOnDismissListener { dismissBubble(this) }
                setOffset(8.0f)
                setAutoDismissTime(3000L)
                showAtLocation(this@InMeetingTopPanel.activity, binding.btnInMeetingCameraSwitch)
            }
    }

    private fun dismissBubble(tip: TipBubble) {
        tip.dismiss()
    }

    @VMProperty(name = 260259)
    fun bindLivingTip(variant: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bind living tip:$variant", null, "unknown_file", "unknown_method", 0)
        // When visible is false, the hint text is not read into the view; both live views become
        // GONE.
        val visible = variant.getBoolean("visible")
        val tip = variant.getString("hint")
        if (visible) {
            binding.ivInMeetingLiving.visibility = View.VISIBLE
            binding.tvInMeetingLive.visibility = View.VISIBLE
            binding.tvInMeetingLive.text = tip
        } else {
            binding.ivInMeetingLiving.visibility = View.GONE
            binding.tvInMeetingLive.visibility = View.GONE
        }

    }

    @VMProperty(name = 260246)
    fun bindShowMeetingInfoIcon(isIconShow: Boolean) {
        binding.inMeetingTitleInfo.binding.ivMoreArrow.visibility = if (isIconShow) View.VISIBLE else View.GONE
        // Turning clickability off makes the code view and the info panel ignore taps, even though
        // their listeners stay attached.
        binding.inMeetingTitleInfo.binding.tvInMeetingMeetingCode.isClickable = isIconShow
        binding.meetingInfoPanel.isClickable = isIconShow
    }

    /**
     * Every branch ends by posting PanelClickEvent, except the hand-free branch when ready is
     * false, which returns first.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnInMeetingExit -> {
                callback?.onExitClicked()
            }
            R.id.btnInMeetingSummaryClose -> {
                callback?.onSummaryCloseClicked()
            }
            R.id.tvInMeetingMeetingCode -> {
                onMeetingInfoClick()
            }
            // Two handle calls are made in this order on each hand-free tap.
            R.id.btnInMeetingHandFree -> {
                if (ready) {
                    viewModel.handle(8)
                    viewModel.handle(36)
                } else {
                    return
                }
            }
            R.id.meetingInfoPanel -> {
                // The trace section wraps only the view-model call, so it can be found in a
                // systrace capture.
                Trace.beginSection("meetingInfoPanel_Click_Event")
                onMeetingInfoClick()
                Trace.endSection()
            }
        }
        EventBus.getDefault().post(PanelClickEvent())
    }

    // after a long press, quick repeated taps post the xcast tips event
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)
        if (!xcastTipsEnabled) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                longPressed = false
                val touchTime = SystemClock.uptimeMillis()
                if (touchTime - lastTouchTime > 1000L) {
                    tapCount = 0
                }
            }

            MotionEvent.ACTION_UP ->{
                lastTouchTime = SystemClock.uptimeMillis()
                if (longPressed) {
                    tapCount++;
                    if (tapCount >= TAP_COUNT_THRESHOLD) {
                        EventBus.getDefault().post(XcastTipsEvent())
                        tapCount = 0
                    }
                } else {
                    tapCount = 0
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Registered on both this panel and meetingInfoPanel. Returning true consumes the long press,
     * so no click follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        longPressed = true
        EventBus.getDefault().post(PanelClickEvent())
        return true
    }

    fun onMeetingInfoClick() {
        this.viewModel.handle(17)
    }

    /**
     * The panel's dimension resources may change with the configuration, so a re-layout is
     * requested.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val tmp = TypedValue()
        resources.getValue(R.dimen.in_meeting_panel_top_scale, tmp, true)
        this.requestLayout()
    }

    @VMProperty(name = 260251)
    fun gotoMeetingInfoPage() {
        // Requires the host activity to be an InMeetingActivity; the cast throws otherwise.
        val activity = activity as InMeetingActivity
        activity.openMeetingInfo()
    }

    @VMProperty(name = 260250)
    fun onParticipantsCountChanged(data: Variant.Map) {
        binding.participantsCountTextView.apply {
            text = data.getString("text")
            setVisibleOrGone(data.getBoolean("visibility"))
        }
    }

    /**
     * The cx and cy values are the right and bottom edges in window coordinates, not width and
     * height. Example: x 40 and width 200 give cx 240. Nothing is sent if no view model is
     * attached.
     */
    @VMProperty(name = 260265)
    fun onCollectMeetingInfoExtraBtnPos(){
        val targetView = binding.inMeetingTitleInfo.targetView
        val position = targetView.getLocationInWindow()
        val infoPosX = position.x
        val infoPosY = position.y
        val infoPosWidth = targetView.width + infoPosX
        val infoPosHeight = targetView.height + infoPosY
        if (this.isViewModelAttached()){
            this.viewModel.handle(37,
                Variant.ofMap(
                    "meeting_info_x" to infoPosX,
                    "meeting_info_y" to infoPosY,
                    "meeting_info_cx" to infoPosWidth,
                    "meeting_info_cy" to infoPosHeight,
                )
            )
        }
    }

    @VMProperty(name = 260266)
    fun onAnimationInfoStop(){
        binding.inMeetingTitleInfo.ability_addExtraAnimationView_stopAnimation()
    }

    /**
     * A missing text key only logs; both buttons keep their current visibility.
     */
    fun showSummaryPageCloseBtn(values: Variant.Map) {
        if (values.has("text")) {
            binding.btnInMeetingExit.setVisibleOrGone(false)
            binding.btnInMeetingSummaryClose.setVisibleOrGone(true)
            binding.btnInMeetingSummaryClose.text = values.getString("text")
        } else {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid summary page close btn text", null, "unknown_file", "unknown_method", 0)
        }
    }

    override val viewModelType: Int get() {
        return 20
    }
}
