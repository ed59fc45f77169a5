/*
 * Renders a meeting waiting-room screen as a LinearLayout whose contents are driven by a bound
 * view model. Methods marked @VMProperty receive property updates and write them into the inflated
 * binding, while click handlers send actions back through getViewModel().handle. Event bus
 * subscriptions are active only between onViewModelAttached and onViewModelDetached. Through them,
 * other screens change the status bar, the nickname dialog and the advertisement layout. A
 * promotion tip can carry an arrow bubble, kept in promotionBubble and shown no earlier than the
 * first time the window gains focus. Advertisement views arrive through the extension callbacks,
 * which clear and then refill a dedicated container.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.ktextensions.setStatusBarColor
import com.tencent.wemeet.module.api.WaitingRoomHost
import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.module.joinmeeting.activity.ChangeWaitingNicknameDialog
import com.tencent.wemeet.module.joinmeeting.binding.WaitingRoomBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.doOnAttach
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.WindowVisibilityEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.AdShowEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatDismissEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.UserChatEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.UserListDismissEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleManager
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.ArrowTipsBubbleToolbar
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.setViewVisibility
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "join_meeting")
class WaitingRoomView : LinearLayout, WaitingRoomHost, MVVMViewGroup {

    /**
     * Property initializers run after the superclass constructor and before each secondary
     * constructor body, so the binding already exists when those bodies attach listeners.
     * Inflating with attach set to true adds the layout as children of this view.
     */
    val binding: WaitingRoomBinding = WaitingRoomBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the bubble from the latest promotion tip that has guide text. It is cleared both by
     * dismissBubble and by the bubble's own dismiss listener.
     */
    private var promotionBubble: ArrowTipsBubbleToolbar? = null
    // 窗口首次获得焦点后才展示提示气泡
    private var windowFocused = false
    /**
     * Hidden meeting code text, stored by onUIDataChanged and written to the screen only when
     * onBindHidePasswordAndMeetingCode runs with hide set to true.
     */
    private var hiddenMeetingCode = ""

    /**
     * Rebuilt on every read from a fixed identifier that is passed straight to
     * ViewModelMetadata.of.
     */
    override val viewModelMetadata: ViewModelMetadata get() {
        return ViewModelMetadata.of(818294783)
    }

    /**
     * All three constructors wire the same listeners, so a change to one must be copied to the
     * other two. The promotion view uses a throttled listener, which dismisses any bubble before
     * sending its action.
     */
    constructor(context: Context) : super(context) {
        binding.cbEnableMic.setOnClickListener { onMicToggleClick(this, it) }
        binding.cbEnableSpeaker.setOnClickListener { onSpeakerToggleClick(this, it) }
        binding.cbEnableCamera.setOnClickListener { onCameraToggleClick(this, it) }
        binding.waitingRoomMsgView.setOnClickListener { onChatClick(this, it) }
        binding.btnLeaveMeeting.setOnClickListener { onLeaveClick(this, it) }
        binding.waitingRoomHostKeyIcon.setOnClickListener { onHostKeyClick(this, it) }
        binding.waitingRoomPromotionView.setOnThrottleClickListener {
            dismissBubble()
            getViewModel().handle(1063810)
        }
        // 拦截点击，不让其传到下层视图
        setOnClickListener(fun(view: View) {})
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.cbEnableMic.setOnClickListener { onMicToggleClick(this, it) }
        binding.cbEnableSpeaker.setOnClickListener { onSpeakerToggleClick(this, it) }
        binding.cbEnableCamera.setOnClickListener { onCameraToggleClick(this, it) }
        binding.waitingRoomMsgView.setOnClickListener { onChatClick(this, it) }
        binding.btnLeaveMeeting.setOnClickListener { onLeaveClick(this, it) }
        binding.waitingRoomHostKeyIcon.setOnClickListener { onHostKeyClick(this, it) }
        binding.waitingRoomPromotionView.setOnThrottleClickListener {
            dismissBubble()
            getViewModel().handle(1063810)
        }
        // 拦截点击，不让其传到下层视图
        setOnClickListener(fun(view: View) {})
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding.cbEnableMic.setOnClickListener { onMicToggleClick(this, it) }
        binding.cbEnableSpeaker.setOnClickListener { onSpeakerToggleClick(this, it) }
        binding.cbEnableCamera.setOnClickListener { onCameraToggleClick(this, it) }
        binding.waitingRoomMsgView.setOnClickListener { onChatClick(this, it) }
        binding.btnLeaveMeeting.setOnClickListener { onLeaveClick(this, it) }
        binding.waitingRoomHostKeyIcon.setOnClickListener { onHostKeyClick(this, it) }
        binding.waitingRoomPromotionView.setOnThrottleClickListener {
            dismissBubble()
            getViewModel().handle(1063810)
        }
        // 拦截点击，不让其传到下层视图
        setOnClickListener(fun(view: View) {})
    }

    /**
     * CompoundButton toggles its checked state before calling the click listener, so isChecked
     * here is already the new state, sent as a boolean Variant. The speaker and camera handlers
     * below work the same way, each with its own action id.
     */
    private fun onMicToggleClick(waitingRoom: WaitingRoomView, view: View) {
        val isChecked: Boolean = waitingRoom.binding.cbEnableMic.isChecked
        LoggerHolder.log(6, LogTag.DEFAULT.name, "click enable mic: $isChecked", null, "unknown_file", "unknown_method", 0)
        waitingRoom.getViewModel().handle(194395699, Variant.ofBoolean(isChecked))
    }

    private fun onSpeakerToggleClick(waitingRoom: WaitingRoomView, view: View) {
        val isChecked: Boolean = waitingRoom.binding.cbEnableSpeaker.isChecked
        LoggerHolder.log(6, LogTag.DEFAULT.name, "click enable speaker: $isChecked", null, "unknown_file", "unknown_method", 0)
        waitingRoom.getViewModel().handle(247348578, Variant.ofBoolean(isChecked))
    }

    private fun onCameraToggleClick(waitingRoom: WaitingRoomView, view: View) {
        val isChecked: Boolean = waitingRoom.binding.cbEnableCamera.isChecked
        LoggerHolder.log(6, LogTag.DEFAULT.name, "click enable camera: $isChecked", null, "unknown_file", "unknown_method", 0)
        waitingRoom.getViewModel().handle(481169452, Variant.ofBoolean(isChecked))
    }

    private fun onChatClick(waitingRoom: WaitingRoomView, view: View) {
        waitingRoom.getViewModel().handle(684914764)
    }

    /**
     * Leaving goes through the hosting activity, not the view model. The cast throws
     * ClassCastException if that activity does not implement InMeetingController.
     */
    private fun onLeaveClick(waitingRoom: WaitingRoomView, view: View) {
        (waitingRoom.getActivity() as InMeetingController).leaveMeeting()
    }

    private fun onHostKeyClick(waitingRoom: WaitingRoomView, view: View) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "click get host by key", null, "unknown_file", "unknown_method", 0)
        waitingRoom.getViewModel().handle(197972860)
    }

    /**
     * The text is set even when hiding, so the text view keeps the last value passed in.
     */
    fun setLoading(showLoading: Boolean, text: String) {
        if (showLoading) binding.waitingRoomLoadingView.visibility = View.VISIBLE else binding.waitingRoomLoadingView.visibility = View.GONE
        binding.waitingRoomLoadingText.text = text
    }

    /**
     * Android calls onFinishInflate only when the view is inflated from layout XML. The subject
     * click listener is therefore bound on that path and not by the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindSubjectClick()
    }

    private fun bindSubjectClick() {
        binding.waitingRoomThemeContent.setOnClickListener { onSubjectClick(this, it) }
    }

    /**
     * Sends the subject text currently on screen, as written by onMeetingInfoChanged, under the
     * key meeting_subject, then sets a fade transition on the activity.
     */
    private fun onSubjectClick(waitingRoom: WaitingRoomView, view: View) {
        waitingRoom.getViewModel()
            .handle(354340057, Variant.ofMap("meeting_subject" to waitingRoom.binding.waitingRoomThemeContent.text))
        waitingRoom.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Writes the labels from the map. The hidden meeting code is only stored here, so the hidden
     * code view keeps its old text until the hide flag is bound again.
     */
    @VMProperty(name = 482110633)
    fun onUIDataChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUIDataChanged", null, "unknown_file", "unknown_method", 0)
        binding.waitingRoomStartTimeTitle.text = newValue.getString("title_start_time")
        binding.waitingRoomThemeTitle.text = newValue.getString("title_theme")
        binding.tvWaitingRoomMicTitle.text = newValue.getString("title_checkbox_open_mic")
        binding.tvWaitingRoomSpeakerTitle.text = newValue.getString("title_checkbox_speaker_on")
        binding.tvWaitingRoomCameraTitle.text = newValue.getString("title_checkbox_open_camera")
        binding.tvWaitingRoomSettingsTitle.text = newValue.getString("title_setting")
        hiddenMeetingCode = newValue.getString("hide_meeting_code_content")
        binding.tvMeetingCode.text = newValue.getString("meeting_code")
        binding.waitingRoomNameTitle.text = newValue.getString("title_nickname")
        binding.waitingRoomMsgTitle.text = newValue.getString("title_chat")
        binding.tvBecomeHostTitle.text = newValue.getString("title_button_become_host")
    }

    @VMProperty(name = 643425881)
    fun onBindHidePasswordAndMeetingCode(hide: Boolean) {
        // Hiding swaps which of the two code views is shown. The hidden text comes from
        // hiddenMeetingCode, so it reflects whatever onUIDataChanged stored before this call.
        if (hide) {
            binding.tvMeetingCode.visibility = View.GONE
            binding.tvHiddenMeetingCode.visibility = View.VISIBLE
            binding.tvHiddenMeetingCode.text = hiddenMeetingCode
        } else {
            binding.tvMeetingCode.visibility = View.VISIBLE
            binding.tvHiddenMeetingCode.visibility = View.GONE
        }
    }

    @VMProperty(name = 965562341)
    fun onMeetingInfoChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kUiMeetingInfo $newValue", null, "unknown_file", "unknown_method", 0)
        // The subject text set here is what onSubjectClick later sends back to the view model.
        binding.waitingRoomStartTimeContent.text = newValue.getString("content_start_time")
        binding.waitingRoomThemeContent.text = newValue.getString("content_theme")
    }

    @VMProperty(name = 313952873)
    fun onWaitingRoomInfoChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kWaitingRoomInfo $newValue", null, "unknown_file", "unknown_method", 0)
        binding.waitingRoomWaitingWording.text = newValue.getString("content_waiting_wording")
        // The waiting wording becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout while the other rows collapse.
        binding.waitingRoomWaitingWording.visibility =
            if (newValue.getBoolean("visible_of_waiting_wording")) View.VISIBLE else View.INVISIBLE
        binding.waitingRoomStartTimeLayout.visibility = if (newValue.getBoolean("visible_of_start_time")) View.VISIBLE else View.GONE
        binding.waitingRoomThemeLayout.visibility = if (newValue.getBoolean("visible_of_theme")) View.VISIBLE else View.GONE
        binding.waitingRoomEnableMic.visibility = if (newValue.getBoolean("visible_of_checkbox_open_mic")) View.VISIBLE else View.GONE
        binding.waitingRoomEnableSpeaker.visibility = if (newValue.getBoolean("visible_of_checkbox_speaker_on")) View.VISIBLE else View.GONE
        binding.waitingRoomEnableCamera.visibility = if (newValue.getBoolean("visible_of_checkbox_open_camera")) View.VISIBLE else View.GONE
        binding.waitingRoomMsgView.visibility = if (newValue.getBoolean("visible_of_button_chat")) View.VISIBLE else View.GONE
        // Chat enablement is applied only while the chat view is visible. While it is hidden, its
        // enabled state and background stay as they were.
        if (binding.waitingRoomMsgView.visibility == View.VISIBLE) {
            // A missing enabled_of_chat key counts as enabled. Both branches set the same icon and
            // differ only in the enabled flag and the background drawable.
            if (!newValue.has("enabled_of_chat") || newValue.getBoolean("enabled_of_chat")) {
                binding.waitingRoomMsgView.isEnabled = true
                binding.waitingRoomMsgIcon.setImageResource(R.drawable.tmsdk_icon_tools_member_normal)
                binding.waitingRoomMsgIconBg.setBackgroundResource(R.drawable.tmsdk_waitingroom_msg_bg)
            } else {
                binding.waitingRoomMsgView.isEnabled = false
                binding.waitingRoomMsgIcon.setImageResource(R.drawable.tmsdk_icon_tools_member_normal)
                binding.waitingRoomMsgIconBg.setBackgroundResource(R.drawable.tmsdk_shape_watingroom_circle_press_bg)
            }
        }
    }

    @VMProperty(name = 727883813)
    fun onUICheckStateChanged(newValue: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kCheckState $newValue", null, "unknown_file", "unknown_method", 0)
        // Setting isChecked from code does not fire the OnClickListener, so these updates do not
        // send the toggle actions back to the view model.
        binding.cbEnableMic.isChecked = newValue.getBoolean("check_state_open_mic")
        binding.cbEnableSpeaker.isChecked = newValue.getBoolean("check_state_speaker_on")
        binding.cbEnableCamera.isChecked = newValue.getBoolean("check_state_open_camera")
    }

    @VMProperty(name = 91958965)
    fun onDisposeinMeetingView(newValue: Variant) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomVm_kDisposeInMeetingView $newValue", null, "unknown_file", "unknown_method", 0)
        // Only a true value acts: it finishes the activity and stops the in-meeting foreground
        // service controller. A false value is only logged.
        if (newValue.asBoolean()) {
            getActivity().finish()
            BaseModuleConfig.inMeetingForegroundServiceController.stop()
        }
    }

    @VMProperty(name = 232352545)
    fun onShowMessageIcon(show: Boolean) {
        // This overlaps with the visible_of_button_chat flag in onWaitingRoomInfoChanged, and
        // whichever update arrives last decides the chat view's visibility.
        binding.waitingRoomMsgView.visibility = if (show) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 118918874)
    fun onNewMessageCount(count: Int) {
        // For example, 150 shows 99+ and 7 shows 7. A count of 0 sets the text to 0 but hides the
        // badge, and any count not above zero hides it.
        binding.waitingRoomMsgCount.text = if (count > 99) "99+" else count.toString()
        binding.waitingRoomMsgCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Starts the hosting BaseActivity's permission flow with a callback built from this view and
     * the parameters. The cast throws if the activity is not a BaseActivity.
     */
    @VMProperty(name = 303372558)
    fun onMediaNotAccessible(params: Variant.Map) {
        (getActivity() as BaseActivity).requestPermissionFlow(MediaPermissionCallback(this, params))
    }

    @VMProperty(name = 497341507)
    fun onWaitingRoomVisibility(params: Variant.Map) {
        val visible = params.getBoolean("show")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "waitingroom visibility: $visible", null, "unknown_file", "unknown_method", 0)
        // Each branch sets the status bar before yielding the new visibility: the waiting-room
        // color when shown, and the activity's initStatusBar style when hidden.
        visibility = if (visible) {
            setStatusBarColor(getActivity(), R.color.tmsdk_waiting_room_status_color)
            View.VISIBLE
        } else {
            (getActivity() as BaseActivity).initStatusBar()
            View.GONE
        }
        // Posted after the visibility assignment, so subscribers see the state that was just set.
        EventBus.getDefault().post(WindowVisibilityEvent(isViewVisible()))
    }

    @VMProperty(name = 432248)
    fun onBindChangeNickName(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onBindChangeNickName = $params", null, "unknown_file", "unknown_method", 0)
        // The nickname title and its row share one visibility. The row's click listener is set
        // only when the modify button is visible and cleared otherwise, so hiding the button also
        // turns off the row tap.
        val visibleNickNameContainer: Boolean =
            params.getBoolean("WaitingRoomWaitingNicknameInfoFields_kBooleanVisibleNickname")
        val visibleNickNameVisibility = if (visibleNickNameContainer) View.VISIBLE else View.GONE
        binding.waitingRoomNameTitle.visibility = visibleNickNameVisibility
        binding.waitingRoomNameLayout.visibility = visibleNickNameVisibility

        val visibleNickNameModifyBtn: Boolean =
            params.getBoolean("WaitingRoomWaitingNicknameInfoFields_kBooleanVisibleNicknameModifyButton")
        binding.waitingRoomNameModifyIcon.visibility = if (visibleNickNameModifyBtn) View.VISIBLE else View.GONE
        val nickName = params.getString("WaitingRoomWaitingNicknameInfoFields_kStringNickname")
        binding.waitingRoomNameContent.text = nickName

        if (visibleNickNameModifyBtn) {
            binding.waitingRoomNameLayout.setOnClickListener {
                onNicknameModifyClick(this, it)
            }
        } else {
            binding.waitingRoomNameLayout.setOnClickListener(null)
        }
    }

    private fun onNicknameModifyClick(waitingRoom: WaitingRoomView, it: View) {
        waitingRoom.getViewModel().handle(642429)
    }

    /**
     * Called through WaitingRoomHost. While a view model is attached, it tells the view model the
     * room is visible and recolors the status bar; otherwise it only logs.
     */
    override fun setWaitingRoomVisible() {
        if (isViewModelAttached()) {
            getViewModel().handle(
                551022868,
                Variant.ofMap(
                    "is_visible" to true,
                )
            )

            setStatusBarColor(getActivity(), R.color.tmsdk_waiting_room_status_color)
        } else {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "view is detach!", null, "unknown_file", "unknown_method", 0)
        }
    }


    /**
     * Passes the show flag and text from the map to setLoading.
     */
    @VMProperty(name = 186300873)
    fun onLoadingStateChange(params: Variant.Map) {
        val loadingState = params.getBoolean("show")
        val loadingText = params.getString("text")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomView: the loading is $loadingState", null, "unknown_file", "unknown_method", 0)
        setLoading(loadingState, loadingText)
    }

    @VMProperty(name = 1208303927)
    fun onHostKeyIconStateChange(params: Variant.Map) {
        val hostKeyIconState: Boolean = params.getBoolean("show")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "WaitingRoomView: the hostKeyIcon is $hostKeyIconState", null, "unknown_file", "unknown_method", 0)
        binding.waitingRoomHostKeyIcon.visibility = if (hostKeyIconState) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 580474)
    fun onShowPromotionTips(newValue: Variant.Map) {
        val isShow = newValue.getBoolean("WaitingRoomShowPromotionTipsFields_kBooleanIsShow")
        // Any previous bubble is dismissed on every update, whether or not the tip is shown, so a
        // new tip never leaves an older bubble on screen.
        binding.waitingRoomPromotionView.visibility = if (isShow) View.VISIBLE else View.GONE
        dismissBubble()
        if (isShow) {
            binding.waitingRoomPromotionText.text = newValue.getString("WaitingRoomShowPromotionTipsFields_kStringText")
            val iconPath = newValue.getString("WaitingRoomShowPromotionTipsFields_kStringIconImageLocalPath")
            GlideImageLoader.instance.loadImage(
                getActivity().application, "file://$iconPath", ImageViewTarget2(
                    binding.waitingRoomPromotionImgView,
                    R.drawable.tmsdk_waitingroom_msg_bg
                )
            )
            if (newValue.has("WaitingRoomShowPromotionTipsFields_kStringGuideText")) {
                val guideText = newValue.getString("WaitingRoomShowPromotionTipsFields_kStringGuideText")
                if (guideText.isNotEmpty()) {
                    val tipsContext = Variant.ofMap("tips_content" to guideText)
                    // A bubble is built only for non-empty guide text. Its dismiss listener clears
                    // promotionBubble. Its click dismisses the bubble and sends the same action as
                    // the promotion view, deferred with doOnAttach until the view is attached.
                    promotionBubble = ArrowTipsBubbleManager.showTips(
                        tipsContext,
                        dismissListener = { promotionBubble = null },
                        clickListener = {
                            promotionBubble?.dismiss()
                            doOnAttach { getViewModel().handle(1063810) }
                        },
                        gravity = Gravity.TOP
                    )
                    // If the window has not had focus yet, onWindowFocusChanged shows the bubble
                    // on first focus instead.
                    if (windowFocused) {
                        showBubble()
                    }
                }
            }
        }
    }

    @VMProperty(name = 271644439)
    fun onScrollPosition(newValue: Variant.Map) {
        // Absent keys count as false, and if both flags are true, scrolling to the end wins.
        val isToEnd = newValue.has("is_to_end") && newValue.getBoolean("is_to_end")
        val isToStart = newValue.has("is_to_start") && newValue.getBoolean("is_to_start")
        // Two nested posts place the scroll behind work already queued on the main thread for both
        // views, so it runs after the current update.
        binding.chatBullet.post {
            binding.waitingRoomScrollView.post {
                if (isToEnd) {
                    binding.waitingRoomScrollView.fullScroll(FOCUS_DOWN)
                } else if (isToStart) {
                    binding.waitingRoomScrollView.fullScroll(FOCUS_UP)
                }
            }
        }
    }

    @VMProperty(name = 456591522)
    fun onShowChatViewOnJoin() {
        // Opens chat with the same action as a tap on the chat view. It is posted so that it runs
        // after work already queued for that view.
        binding.waitingRoomMsgView.post {
            getViewModel().handle(684914764)
        }
    }

    private fun showBubble() {
        // Returns early if the bubble is already on screen.
        if (promotionBubble?.isShowing() == true) return
        // The posted block reads promotionBubble when it runs, so a dismissBubble that happens in
        // between leaves nothing to show.
        binding.waitingRoomPromotionView.post {
            promotionBubble?.let { bubble ->
                bubble.setStyleResources(
                    com.tencent.wemeet.sdk.util.R.drawable.tmsdk_wm_arrow_tips_bubble_blue_bg,
                    com.tencent.wemeet.sdk.util.R.drawable.tmsdk_ic_tips_bubble_blue_arrow
                )
                bubble.showAt(binding.waitingRoomPromotionImgView)
            }
        }
    }

    private fun dismissBubble() {
        // Does nothing when no bubble is held. Otherwise it dismisses the bubble if it is showing
        // and drops the reference, so showBubble does nothing until a new tip creates another
        // bubble.
        promotionBubble?.let { bubble ->
            if (bubble.isShowing()) bubble.dismiss()
            promotionBubble = null
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Only the first gain of focus calls showBubble. windowFocused never resets, so later
        // focus changes do nothing here.
        if (!windowFocused && hasWindowFocus) {
            windowFocused = true
            showBubble()
        }
    }

    override fun setRoomPadding(left: Int, top: Int, right: Int, bottom: Int) {
        setPadding(left, top, right, bottom)
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Bus subscriptions run from attach to detach. greenrobot EventBus rejects a second
        // register of the same subscriber, so attach and detach must alternate.
        EventBus.getDefault().register(this)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onViewModelDetached", null, "unknown_file", "unknown_method", 0)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Plain FrameLayout parameters for an advertisement view. addAdView replaces the wrap-content
     * size with match-parent.
     */
    class AdLayoutParams : FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * 添加广告
     */
    fun addAdView(extensionViewItem: ExtensionViewItem, extensionViewContainer: WaitingRoomView) {
        /**
         * The extension id is logged only when the feature flag is enabled. Only items with the
         * wait-room advertisement id are added, and all others are ignored.
         */
        if (BaseSDKContext.instance.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "WaitRoomAdContainerView extension_id:" + extensionViewItem.properties.extensionId(), null, "unknown_file", "unknown_method", 0)
        }
        if (extensionViewItem.properties.extensionId() == "extension:advertisements.wait_room") {
            val adLayout = extensionViewItem.view
            val adLayoutParams = AdLayoutParams()
            adLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            adLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            adLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            binding.waitRoomAdContainerView.addView(adLayout, adLayoutParams)
        }
    }

    override fun onChildViewsChangedStart() {
        // The container is emptied at the start of each change and refilled by
        // onChildViewsChangedIterate, so views from earlier rounds are not duplicated.
        binding.waitRoomAdContainerView.removeAllViews()
    }

    override fun onChildViewsChangedIterate(extensionViewItem: ExtensionViewItem, extensionViewContainer: ViewGroup) {
        // The container must be a WaitingRoomView, or the cast throws.
        addAdView(extensionViewItem, extensionViewContainer as WaitingRoomView)
    }

    /**
     * Bus subscribers here run on the main thread. This one and onDismissUserList both pass the
     * event owner to the nickname dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowUserChat(event: UserChatEvent) {
        ChangeWaitingNicknameDialog.show(event.owner, event.chatInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissUserList(event: UserListDismissEvent) {
        ChangeWaitingNicknameDialog.register(event.owner)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUi(isShowAdEvent: AdShowEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isShowAdEvent$isShowAdEvent", null, "unknown_file", "unknown_method", 0)
        val isShowAd = isShowAdEvent.isShowAd
        binding.waitRoomAdContainerView.setViewVisibility(isShowAd)
        if (isShowAd) {
            binding.waitingRoomStartTimeTitle.setMarginEnd(DimenUtil.dp2px(12))
            binding.waitingRoomNameTitle.setMarginEnd(DimenUtil.dp2px(12))
            binding.dividerLayout.setViewVisibility(false)
            binding.tvWaitingRoomSettingsTitle.setMarginStart(DimenUtil.dp2px(0))
            binding.tvWaitingRoomSettingsTitle.setMarginEnd(DimenUtil.dp2px(24))
            binding.waitingRoomEnableSpeaker.setMarginEnd(DimenUtil.dp2px(0))
            binding.waitingRoomEnableCamera.setMarginEnd(DimenUtil.dp2px(0))
            binding.chatBullet.setMarginEnd(DimenUtil.dp2px(18))
            binding.waitingRoomMsgView.setMarginStart(DimenUtil.dp2px(20))
            binding.waitingRoomMsgView.setMarginEnd(DimenUtil.dp2px(20))
        } else {
            binding.waitingRoomStartTimeTitle.setMarginEnd(DimenUtil.dp2px(16))
            binding.waitingRoomNameTitle.setMarginEnd(DimenUtil.dp2px(16))
            binding.dividerLayout.setViewVisibility(true)
            binding.tvWaitingRoomSettingsTitle.setMarginStart(DimenUtil.dp2px(14))
            binding.tvWaitingRoomSettingsTitle.setMarginEnd(DimenUtil.dp2px(64))
            binding.waitingRoomEnableSpeaker.setMarginEnd(DimenUtil.dp2px(8))
            binding.waitingRoomEnableCamera.setMarginEnd(DimenUtil.dp2px(8))
            binding.chatBullet.setMarginEnd(DimenUtil.dp2px(25))
            binding.waitingRoomMsgView.setMarginStart(DimenUtil.dp2px(40))
            binding.waitingRoomMsgView.setMarginEnd(DimenUtil.dp2px(18))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChatDismiss(event: ChatDismissEvent) {
        // Restores the waiting-room status bar color after chat closes, but only while this view
        // is visible.
        if (isViewVisible()) {
            setStatusBarColor(getActivity(), R.color.tmsdk_waiting_room_status_color)
        }
    }
}
