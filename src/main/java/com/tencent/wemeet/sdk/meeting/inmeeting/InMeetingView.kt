/*
 * Drives the in-meeting screen of a host activity, turning view-model state into UI and passing
 * user actions back through numbered viewModel.handle calls. Numbered @VMProperty methods receive
 * single values from the view model, onStateChange receives meeting phases, and EventBus
 * subscribers receive events from other views. After inflation the view binds itself to the
 * activity; onViewModelAttached reads the meeting code from the intent or saved state, then either
 * leaves for the startup page or restores the join, waiting-room or joined screen. Shared fields
 * such as meetingCode, layoutType and the two state flows published through activity-scoped
 * providers feed later calls, so the order in which callbacks arrive changes what they do. A
 * pending SDK join is reported exactly once, on success, failure or onDestroy, whichever comes
 * first.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.tencent.wemeet.app.monitor.QapmFlags
import com.tencent.wemeet.app.record.MeetingCodeRecorder
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationLifecycleOwner
import com.tencent.wemeet.sdk.appcommon.MainImmediateScope
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.AppLogConfig
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetManager
import com.tencent.wemeet.sdk.base.widget.dialog.InMeetingInputParamsDialog
import com.tencent.wemeet.sdk.event.CloudRecordTouchEvent
import com.tencent.wemeet.sdk.event.ImmersiveModeEvent
import com.tencent.wemeet.sdk.event.InteractiveEmojiVisibleEvent
import com.tencent.wemeet.sdk.event.InteractiveVisibleEvent
import com.tencent.wemeet.sdk.event.ItemClickEvent
import com.tencent.wemeet.sdk.event.ScreenTouchUpEvent
import com.tencent.wemeet.sdk.event.SdkJoinResultEvent
import com.tencent.wemeet.sdk.event.WindowVisibilityEvent
import com.tencent.wemeet.sdk.manager.DialogManager
import com.tencent.wemeet.sdk.meeting.AnchorEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.bubble.BubbleManager
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingLayoutTypeProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingVisibleProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout
import com.tencent.wemeet.sdk.meeting.inmeeting.view.pip.isSmallIconPipMode
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog
import com.tencent.wemeet.sdk.meeting.premeeting.preview.snapshot.PreviewSnapshotHolder
import com.tencent.wemeet.sdk.modules.navigate
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.crash.CrashReporter
import com.tencent.wemeet.sdk.traffic.MeetingTrafficReporter
import com.tencent.wemeet.sdk.traffic.TrafficSceneHelper
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.BitmapUtils
import com.tencent.wemeet.sdk.util.ColorUtil
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.GaussianBlurUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.SensorOrientationController
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.ToolLauncher
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.makeVisible
import com.tencent.wemeet.sdk.view.setShown
import com.tencent.wemeet.module.api.WhiteBoardApi
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "app")
class InMeetingView : InMeetingViewBase, MVVMView<StatefulViewModel>, InMeetingViewContract {

    /**
     * Set in initView from the meeting item, intent extras or saved state; if it is still empty,
     * checkMeetingCodeOnAttach abandons the screen. It is also sent with every join request and
     * put in SdkJoinResultEvent.
     */
    var meetingCode = ""
    /**
     * Comes only from a meeting item that has the key, otherwise from saved state, otherwise "".
     */
    var formattedMeetingCode = ""
    /**
     * Created together with the view and reused: switchPasswordDialog reconfigures and shows this
     * same instance every time.
     */
    internal val joinPwdDialog: JoinPwdInputDialog = JoinPwdInputDialog(context)
    /**
     * Keeps PasswordChangedListener from being added again when switchPasswordDialog runs
     * repeatedly for the same dialog.
     */
    private var pwdListenerAdded = false
    /**
     * Holds at most one dialog; showJoinMeetingInputParamsDialog dismisses and drops the previous
     * one before it builds a new one.
     */
    private var inputParamsDialog: InMeetingInputParamsDialog? = null
    /**
     * Created only after the meeting code check passes; it stays null when the screen bails out,
     * and the safe call on detach allows for that.
     */
    private var subscriptions: SensorOrientationController? = null
    /**
     * Last layout type from the view model; 0 selects the audio layout (audio provider keys,
     * blurred background) and any other value selects video.
     */
    private var layoutType = 0 // 当前会议布局类型
    /**
     * Starts at 0, so a first scene of 0 is never reported as a change.
     */
    private var trafficSceneMode = 0 // 当前网络场景
    /**
     * null until a layout is applied; updateLayoutType emits 0 for the audio layout and 1 for any
     * other, while onMediaRoomJoined and hideAudioLayoutIfNeeded reset it to null.
     */
    private val audioLayoutTypeState = MutableStateFlow<Int?>(null)
    /**
     * Starts true; waiting room, summary page, the input-params dialog and the audio layout set it
     * false, and joining the media room or a video layout sets it true.
     */
    private val visibleState = MutableStateFlow(true)
    /**
     * While true, interceptKeyEvent consumes every key event.
     */
    private var loadingShown: Boolean = false
    /**
     * Created once by initMeetingViews; the null check keeps repeated joined states from creating
     * a second view.
     */
    private var inRoomsMeetingView: View? = null
    private var thirdPartAopCooperationView: View? = null
    /**
     * Cancelled in onDestroy so the resume-gated emission cannot outlive the screen.
     */
    private var lifecycleJob: Job? = null
    /**
     * Cache for getBlurBitmap; it stays null while no snapshot or blur result exists, so the next
     * call tries again.
     */
    private var blurBitmap: Bitmap? = null//虚化背景
    // set when the meeting state itself dismissed the input dialog
    private var joinedByStatusChange = false

    // An SDK join's outcome is still to be posted (once: joined, failed or the screen closed first).
    private var sdkJoinPending = false
    private var mOrientation = 0
    /**
     * Reported as time_cost once in onViewModelAttached and then zeroed, so later attaches skip
     * the report.
     */
    var initTimestampInMs: Long = 0
    /**
     * Has no replay, so emissions reach only the collector that onFinishInflate starts before
     * launching the emitter.
     */
    private val meetingEventFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()

    override val viewModelType: Int get() = 16

    /**
     * Whichever constructor runs, the init block below then registers the providers and stamps
     * initTimestampInMs.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        // The provider factories registered below return these same instances, so every reader in
        // the activity sees the same flows that this view updates.
        val layoutTypeProvider = InMeetingLayoutTypeProvider(audioLayoutTypeState)
        ProviderRegistry.Registration(InMeetingLayoutTypeProvider::class.java) {
            layoutTypeProvider
        }.registerTo(getBaseActivity())

        val visibleProvider = InMeetingVisibleProvider(visibleState)
        ProviderRegistry.Registration(InMeetingVisibleProvider::class.java) {
            visibleProvider
        }.registerTo(getBaseActivity())

        initTimestampInMs = System.currentTimeMillis()
    }

    /**
     * Forwards the flag unchanged to the hosting activity.
     */
    @VMProperty(name = 260180)
    fun enableFinishAnimation(enable: Boolean) {
        printLog(6, "enable = $enable")
        getInMeetingActivity().enableFinishAnimation(enable)
    }

    /**
     * The URL is only logged; any value marks the view as disposable on the activity.
     */
    @VMProperty(name = 441500)
    fun bindSchemeUrl(url: String) {
        printLog(6, "scheme_url = $url")
        getInMeetingActivity().setDisposeInMeetingView(true)
    }

    /**
     * Acts only on a large screen with split windows enabled and outside a PiP change. A null
     * split result does nothing, false does nothing, and true re-applies the layout 400 ms later
     * through AppContextHolder.
     */
    @VMProperty(name = 260181)
    fun setSplitManager(splitParams: Variant.Map) {
        val name = splitParams.getString("activity_name")
        val isPIPChange = splitParams.getBoolean("on_pip_change")
        val scheme = splitParams.getString("cur_scheme")
        printLog(6, "activity name: $name")
        if (DeviceUtil.isLargeScreen() && SplitWindowManager.isSplitEnabled() && !isPIPChange) {
            val splitResult = SplitWindowManager.onActivityOpen(name, scheme)
            printLog(3, "splitManagerResult = $splitResult")
            splitResult?.let {
                AppContextHolder.postDelayed(400) {
                    if (it) refreshLayoutType()
                }
            }
        }
    }

    /**
     * The safe cast skips binding when the host is not an InMeetingActivity. The collector is
     * launched before the emitter so the emission has a subscriber.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        (activity as? InMeetingActivity)?.bindInMeetingView(this)
        viewModelScope.launch {
            meetingEventFlow.collectLatest {
                if (it) refreshControllerState()
            }
        }

        // The block runs once, when the application lifecycle is resumed; that single emission
        // makes the collector call refreshControllerState.
        lifecycleJob = ApplicationLifecycleOwner.lifecycleScope.launchWhenResumed {
            meetingEventFlow.emit(true)
        }
    }

    /**
     * Order matters: initView fills meetingCode from the intent before checkMeetingCodeOnAttach
     * tests it. The time-cost report needs both a positive elapsed time and a timestamp that has
     * not been cleared; for example, a timestamp of 1000 and an attach at 1350 send time_cost 350
     * with the code.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        EventBus.getDefault().register(this)
        super.onViewModelAttached(vm)
        initView()
        checkMeetingCodeOnAttach()
        with(System.currentTimeMillis() - initTimestampInMs) {
            if (this > 0 && initTimestampInMs > 0) {
                viewModel.handle(
                    59,
                    Variant.ofMap(
                        "time_cost" to this,
                        "meeting_code" to meetingCode,
                    )
                )
                initTimestampInMs = 0
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (AppLogConfig.isVerboseEnabled()) {
            printLog(7, "")
        }
        binding.clRedPacketPersisentEnter.setOnThrottleClickListener(500) { }
    }

    /**
     * Undoes what onViewModelAttached set up: the orientation subscriptions and the EventBus
     * registration.
     */
    override fun onViewModelDetached() {
        super.onViewModelDetached()
        subscriptions?.unsubscribeAll()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returning true consumes the key. The loading overlay swallows everything; otherwise layout 0
     * asks the audio provider and any other layout asks the video provider, and a missing provider
     * or a false answer lets the key through.
     */
    override fun interceptKeyEvent(event: Int): Boolean {
        printLog(6, "mLayoutType = $layoutType  mShowLoading = $loadingShown")
        if (loadingShown) {
            return true
        }
        if (layoutType == 0) {
            if (binding.videoContainer.getAudioProvider()?.interceptKeyEvent(event) == true) {
                return true
            }
        } else {
            if (binding.videoContainer.getVideoProvider()?.interceptKeyEvent(event) == true) {
                return true
            }
        }
        return false
    }

    /**
     * The unchecked cast throws if the hosting activity is not an InMeetingController.
     */
    private fun getInMeetingController(): InMeetingController {
        return activity as InMeetingController
    }

    fun refreshControllerState() {
        getInMeetingController().refreshState()
    }

    private fun onControllerDestroy() {
        getInMeetingController().releaseController()
    }

    /**
     * Lookup order: meeting item from MeetingIntentHelper, then the intent extras converted to a
     * Variant, then the activity's saved state, then "". The extras fallback means a plain extras
     * bundle is enough.
     */
    private fun getMeetingCodeFromIntent(intent: Intent?): String {
        val meetingItem = MeetingIntentHelper.getMeetingItem(intent) ?: intent?.extras?.toVariant()
        if (meetingItem != null) {
            return meetingItem.getString("meeting_code")
        }
        val savedState = getInMeetingActivity().savedState
        if (savedState != null) {
            return savedState.getString("meeting_code") ?: ""
        }
        printLog(6, "empty meeting code: may be killed by system")
        return ""
    }

    /**
     * Returns "" when there is no item or the item lacks join_meeting_tip.
     */
    private fun getJoinMeetingTipFromIntent(intent: Intent?): String {
        return (MeetingIntentHelper.getMeetingItem(intent) ?: intent?.extras?.toVariant())?.let {
            if (it.has("join_meeting_tip")) it.getString("join_meeting_tip") else null
        } ?: ""
    }

    /**
     * Unlike the meeting-code lookup, this reads only the MeetingIntentHelper item (no extras
     * fallback) and requires the key, then falls back to saved state.
     */
    private fun getFormattedMeetingCodeFromIntent(intent: Intent?): String {
        val meetingItem = MeetingIntentHelper.getMeetingItem(intent)
        printLog(6, "activity ${activity.hashCode()} mSavedInstanceState = ${getInMeetingActivity().savedState}, meetingItem = $meetingItem")
        if (meetingItem != null && meetingItem.has("formatted_meeting_code")) {
            return meetingItem.getString("formatted_meeting_code")
        }
        val savedState = getInMeetingActivity().savedState
        if (savedState != null) {
            Variant.newMap()
            return savedState.getString("formatted_meeting_code") ?: ""
        }
        printLog(6, "empty meeting code: may be killed by system")
        return ""
    }

    /**
     * On ACTION_UP it posts two events with raw screen coordinates, then always defers to the
     * normal dispatch, so children still receive every touch and this method never consumes one
     * itself.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            printLog(6, "freq_scroll InMeetingTouchDown")
        } else if (ev.actionMasked == MotionEvent.ACTION_UP) {
            EventBus.getDefault().post(CloudRecordTouchEvent(ev.rawX.toInt(), ev.rawY.toInt()))
            EventBus.getDefault().post(ScreenTouchUpEvent(ev.rawX.toInt(), ev.rawY.toInt()))
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Decision order: no saved state and a join needed (the extra defaults to true) starts the
     * join; otherwise the waiting-room flag wins; then saved state restores straight into the
     * joined media room; finally, no saved state and no join needed builds the meeting views and
     * sends action 5.
     */
    private fun restoreFromIntent() {
        val intent = activity.intent
        val needJoinMeeting = intent.getBooleanExtra(InMeetingController.EXTRA_NEED_JOIN, true)
        val hasSavedState = getInMeetingActivity().savedState != null
        printLog(6, "activity ${activity.hashCode()} hasSavedState:$hasSavedState  needJoinMeeting:$needJoinMeeting")
        // The cloned bundle exists only to log the extras without the meeting item; the intent's
        // own extras are not changed, and any failure is logged.
        runCatching {
            (activity.intent.extras?.clone() as Bundle?)?.let {
                it.remove("meetingItem")
                printLog(6, "copied bundle:$it")
            }
        }.onFailure { printLog(3, Log.getStackTraceString(it)) }
        if (hasSavedState.not() && needJoinMeeting) {
            handleJoinIntent()
            return
        }

        val toWaitingRoom = intent.getBooleanExtra(InMeetingController.EXTRA_IS_TO_WAITING_ROOM, false)
        printLog(6, "toWaitingRoom:$toWaitingRoom needJoinMeeting:$needJoinMeeting hasSavedState:$hasSavedState")
        if (toWaitingRoom) {
            onWaitingRoomJoined()
            // Deferred through the view's message queue, after the waiting-room setup above has
            // run.
            post { binding.waitingRoomContainer.setWaitingRoomVisible() }
        } else {
            if (hasSavedState) {
                initMeetingViews()
                onMediaRoomJoined()
            } else {
                if (needJoinMeeting.not()) {
                    initMeetingViews()
                    viewModel.handle(5)
                }
            }
        }
    }

    /**
     * The tip panel is shown unless the join came from a rooms code. A non-empty custom tip is
     * appended on a second line; for example, a default "Joining…" and a tip "Host will admit you"
     * show both lines.
     */
    fun initView() {
        val intent = activity.intent
        meetingCode = getMeetingCodeFromIntent(intent)
        formattedMeetingCode = getFormattedMeetingCodeFromIntent(intent)
        printLog(6, "meeting code = $meetingCode, state = ${getInMeetingActivity().state}")
        mOrientation = resources.configuration.orientation
        val fromJoinWithCode = intent.getBooleanExtra("is_join_with_rooms_code", false)
        if (!fromJoinWithCode) {
            binding.tipPanel.run {
                val tipText = getJoinMeetingTipFromIntent(intent)
                printLog(6, "joinMeetingTip: $tipText")
                val defText = context.getString(R.string.tmsdk_in_meeting_joining_meeting_tip)
                if (tipText.isEmpty()) {
                    setTipText(defText)
                } else {
                    setTipText("$defText\n$tipText")
                }
                show()
            }
        }

        // The same corner button group becomes the host for both the video container and the float
        // container.
        binding.cornerButtonGroup.let {
            binding.videoContainer.bindHost(it)
            binding.floatContainer.bindHostController(it)
        }
        binding.immersiveSwitchBar.run {
            initView()
            // Sends the same immersive-mode toggle (action 11) that a tap on an empty area sends.
            setOnSwitchListener { viewModel.handle(11) }
        }
        // The waiting-room banner's Open (or a swipe down) opens the member list at its waiting-room tab.
        binding.waitingRoomNotification.run {
            initView()
            setShowWaitingRoomBlock { EventBus.getDefault().post(MemberListShowEvent(true, false)) }
        }

        // From API 23 the content is laid out as if the status bar were hidden, under a stable
        // inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // Each layout change of the top panel passes the new padding on to the waiting-room
        // provider.
        binding.rlInMeetingTopPanel.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onInMeetingLayoutChange(
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }

        binding.bindWeChatView.setOnClickListener(BindWeChatListener(this))

        // Applies the red-packet margins and icons for the orientation the view starts in.
        updateRedPacketLayout()

    }

    /**
     * Meeting phases by state code: 2 meeting joined, 3 join failed, 8 media room joined, 9
     * waiting room, 18 summary page, 15 input dialog dismissed; any other code is ignored here.
     */
    override fun onStateChange(newValue: Variant.Map) {
        super.onStateChange(newValue)
        if (AppLogConfig.isVerboseEnabled()) {
            printLog(7, "stateful: newValue $newValue")
        }

        when (newValue["state"].asInt()) {
            2 -> {
                // The webinar flag is applied only when the data carries is_webinar.
                newValue.getMap("data")?.let { data ->
                    data.has("is_webinar")
                        .takeIf { it }?.let { getInMeetingActivity().setWebinar(data["is_webinar"].asBoolean()) }
                }
                initMeetingViews()
                // Must be set before the dismiss below: the dialog's dismiss listener reads this
                // flag to skip the cancel action (7), then clears it.
                joinedByStatusChange = true
                inputParamsDialog?.dismiss()
                // Posts only if an SDK join is pending; a non-SDK join makes this a no-op.
                postSdkJoinResult(0, "")
            }

            3 -> {
                // A state-3 update without data throws here.
                val data = newValue.getMap("data")!!
                showErrorMessage(data.getInt("result"), data.getString("error_msg"))
                postSdkJoinResult(data.getInt("result"), data.getString("error_msg"))
            }

            8 -> {
                onMediaRoomJoined()
                postSdkJoinResult(0, "")
            }
            9 -> {
                // Posted, so the waiting-room switch runs after the current state dispatch has
                // finished.
                post { onWaitingRoomJoined() }
            }
            18 -> onSummaryPageShowed()

            15 -> {
                // This dismissal does not set joinedByStatusChange, so the dialog's dismiss
                // listener sends action 7.
                inputParamsDialog?.dismiss()
            }
        }
    }


    /**
     * Locks portrait, darkens status-bar text, hides the meeting for the visible-state readers,
     * sets page state 2 and puts PiP into waiting-room mode. It then tears the meeting UI down and
     * shows the waiting-room container on a later message.
     */
    fun onWaitingRoomJoined() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarUtil.setStatusBarTextDark(activity, true)
        viewModelScope.launch {
            visibleState.emit(false)
        }

        getInMeetingActivity().updatePageState(2)
        getInMeetingActivity().pipController.enterWaitingRoomMode()

        onMeetingExit()
        post {
            binding.waitingRoomContainer.setVisibility(true)
        }
    }

    /**
     * Besides tearing down the meeting UI, it starts InMeetingActivity with REORDER_TO_FRONT,
     * which brings an existing instance in the task forward instead of stacking a new one.
     */
    fun onSummaryPageShowed() {
        binding.loadingLayout.visibility = GONE
        getInMeetingController().pipController.enterSummaryMode()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        viewModelScope.launch {
            visibleState.emit(false)
        }

        onMeetingExit()

        with(Intent(activity, InMeetingActivity::class.java)) {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.startActivity(this)
        }
    }

    /**
     * The small video container is shown when the window becomes invisible and hidden when it
     * becomes visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaitingRoomVisibleChange(event: WindowVisibilityEvent) {
        printLog(6, "onWaitingRoomVisibleChange:${event.visible}")
        val view: View = binding.meetingSmallVideoContainer
        view.setShown(!event.visible)
    }

    /**
     * Closes every overlay (bubbles, panels, action sheets, bullet layer, sweet sheet).
     * refreshControllerState runs before onControllerDestroy releases the controller.
     */
    override fun onMeetingExit() {
        BubbleManager.dismissAll()
        getInMeetingController().dismissPanels()
        refreshControllerState()
        binding.floatContainer.bulletProvider?.onMeetingExit()
        EventBus.getDefault().post(ExpandAnimatorListener())
        ActionSheetManager.dismissAll(activity)
        onControllerDestroy()
        dismissSweetSheet()
    }


    private fun dismissSweetSheet() {
        this.binding.rlInMeetingToolBar.dismissSweetSheet()
    }

    /**
     * An empty code means nothing can be restored: the view sends action 13, navigates to the
     * startup page and finishes the activity. Otherwise it restores from the intent and, when the
     * activity state is 2, also asks the view model for the meeting status.
     */
    private fun checkMeetingCodeOnAttach() {
        if (meetingCode.isEmpty()) {
            printLog(
                6,
                "Restore InMeetingActivity: meeting code is empty, may the activity was killed, " +
                        "we cannot restore, exit meeting and go to home page"
            )
            viewModel.handle(13)
            activity.navigate("wemeet://page/startup", Bundle())
            activity.finish()
        } else {
            restoreFromIntent()

            subscriptions = SensorOrientationController(activity as BaseActivity)
            if (getInMeetingActivity().state == 2) {
                requestMeetingStatus()
            }
        }
    }

    private fun requestMeetingStatus() {
        viewModel.handle(32)
    }


    /**
     * Visibility of the entrance and of the count come from separate flags. The amount appears
     * both as the count text and in the accessibility description, and the layout is re-applied
     * afterwards.
     */
    @VMProperty(name = 260126)
    fun onPersistentChanged(data: Variant.Map) {
        var amount = data.getString("available_red_packet_num")
        binding.clRedPacketPersisentEnter.visibility =
            if (data.getBoolean("red_packet_entrance_visible")) VISIBLE else GONE
        binding.clRedPacketPersisentEnter.contentDescription =
            context.getString(R.string.tmsdk_abt_in_meeting_received_red_packet, amount)

        binding.redPacketCount.text = amount
        binding.redPacketCount.visibility =
            if (data.getBoolean("available_red_packet_num_visible")) VISIBLE else GONE

        updateRedPacketLayout()
    }


    /**
     * The toolbar is updated directly; every other interested view learns of the change through
     * ImmersiveModeEvent.
     */
    @VMProperty(name = 260103)
    fun onImmersiveModeChanged(immersiveMode: Boolean) {
        printLog(6, "onImmersiveModeChanged:$immersiveMode")
        binding.rlInMeetingToolBar.onImmersiveModeChanged(immersiveMode)
        EventBus.getDefault().post(ImmersiveModeEvent(immersiveMode))
    }

    @VMProperty(name = 260182)
    fun onMeetingInfoTopBarModeChanged(hideMeetingInfoTopBar: Boolean) {
        printLog(6, "onMeetingInfoTopBarModeChanged:$hideMeetingInfoTopBar")
        binding.rlInMeetingToolBar.onMeetingInfoTopBarModeChanged(hideMeetingInfoTopBar)
    }

    @VMProperty(name = 260112)
    fun onDisposeInMeetingView(dispose: Boolean) {
        getInMeetingActivity().setDisposeInMeetingView(dispose)
    }

    @VMProperty(name = 585196)
    fun onStickEarModeChange(values: Variant.Map) {
        // Only this one field of the map is read; it decides the activity's wake-lock state.
        val stickEarEnable: Boolean =
            values.getBoolean("StickEarModeStickEarEnableFields_kBooleanStickEarDataIsOpenMode")
        printLog(6, "onEarModeData, $stickEarEnable")
        getInMeetingActivity().updateWakeLockState(stickEarEnable)
    }


    @VMProperty(name = 905158)
    fun onLayoutTypeChange(layoutType: Int) {
        // Stored before it is applied so that refreshLayoutType, switchPIPModel and
        // onMediaRoomJoined can re-apply the same value later.
        this.layoutType = layoutType
        updateLayoutType(layoutType)
    }

    @VMProperty(name = 260137)
    fun onTrafficSceneChanged(sceneMode: Int) {
        // Repeated values are ignored. A real change reports the old and new scene names, for
        // example sceneName(0) to sceneName(2), and then stores the new mode.
        if (trafficSceneMode == sceneMode) {
            return
        }
        printLog(6, "traffic changed, old=${TrafficSceneHelper.sceneName(trafficSceneMode)} new=${TrafficSceneHelper.sceneName(sceneMode)}")
        MeetingTrafficReporter.onSceneChanged(
            TrafficSceneHelper.sceneName(trafficSceneMode),
            TrafficSceneHelper.sceneName(sceneMode)
        )
        trafficSceneMode = sceneMode
    }

    @VMProperty(name = 260110)
    fun inMeetingTips(tips: String) {
        binding.tipsText.text = tips
    }

    /**
     * Buttons are chosen by their color field: the first "white" entry gives the negative text and
     * the first "blue" entry the positive text, with "" when there is no match. The positive
     * button is added only with text, and the negative one always. Touches outside do not cancel
     * the dialog.
     */
    @VMProperty(name = 260158)
    fun onShowPrivacyAlert(params: Variant.Map) {
        if (AppLogConfig.isVerboseEnabled()) {
            printLog(7, params.toString())
        }
        val dialogParams = params.copy()
        val btnList = dialogParams["btn_list"].asList()
        val negativeText = btnList.firstOrNull { it.asMap().getString("color") == "white" }
            ?.asMap()?.getString("content").orEmpty()
        val positiveText = btnList.firstOrNull { it.asMap().getString("color") == "blue" }
            ?.asMap()?.getString("content").orEmpty()
        WmDialog(context).show {
            title(params.getString("title"))
            // Tapping the clickable part of the message dismisses the dialog.
            setMessage(generatePrivacyContent(context, dialogParams) {
                dismiss()
            })
            if (positiveText.isNotEmpty())
                positiveBtn(positiveText, true) { _, _ -> }
            negativeBtn(negativeText) { _, _ -> }
            setCanceledOnTouchOutside(false)
        }
    }

    private fun generatePrivacyContent(
        context: Context, data: Variant.Map, clickListener: () -> Unit
    ): CharSequence {
        // The clickable range starts where click_content first appears; for example, "Read the
        // policy" with "policy" gives index 9, so 9 and 15 are passed as start and end.
        val content: CharSequence = data.getString("content")
        val clickContent = data.getString("click_content")
        val range = content.indexOf(clickContent).let { it..it + clickContent.length }
        val span = TextSpanUtil.buildClickableSpan(context, content, range.first, range.last) {
            clickListener()
        }
        return span
    }

    /**
     * text is optional and defaults to "". The flag is also kept in loadingShown so that key
     * events are blocked while the overlay is up.
     */
    @VMProperty(name = 260104)
    fun onLoadingStateChange(values: Variant.Map) {
        val shown = values.getBoolean("show")
        val text = if (values.has("text")) values.getString("text") else ""
        printLog(6, "loading_state shown $shown, text $text")
        loadingShown = shown
        binding.loadingText.text = text
        if (shown) binding.loadingLayout.visibility = VISIBLE else binding.loadingLayout.visibility = GONE
    }

    // region 输入会议密码
    @VMProperty(name = 260125)
    fun enableEditViewJoin(enable: Boolean) {
        // Does nothing when no input-params dialog exists.
        inputParamsDialog?.enablePositiveButton(enable)
    }

    @VMProperty(name = 260127)
    fun switchPasswordDialog(newValue: Variant.Map) {
        // A hidden state only dismisses the dialog; no other fields are touched.
        if (newValue.getBoolean("dialog_visible").not()) {
            joinPwdDialog.dismiss()
            return
        }
        with(joinPwdDialog) {
            setTitle(newValue.getString("dialog_title"))
            setHint(newValue.getString("dialog_edittext_hint"))
            // Join sends action 2 with the meeting code; cancel sends action 51 and finishes the
            // activity.
            positiveBtn(newValue.getString("dialog_positive_text"), false) { _, _ ->
                joinMeetingRequest()
            }
            negativeBtn(newValue.getString("dialog_negative_text")) { _, _ ->
                viewModel.handle(51)
                activity.finish()
            }
            setErrorHint(newValue.getString("dialog_err_pwd"))
            setErrorHintVisibility(newValue.getBoolean("dialog_err_pwd_visible"))
            negativeBtnEnable(newValue.getBoolean("dialog_negative_enable"))
            positiveBtnEnable(newValue.getBoolean("dialog_positive_enable"))
            setLoading(newValue.getBoolean("dialog_loading_visible"))
            if (!pwdListenerAdded) {
                addTextChangedListener(PasswordChangedListener(this@InMeetingView))
                pwdListenerAdded = true
            }
            this.setPasswordInputFilter(newValue.getString("match_regular"))
            setSupportLetter(newValue.getBoolean("en_letter_enable"))
            // Updates to a dialog already on screen refresh it in place instead of showing it
            // again.
            if (!isShowing) {
                show()
            }
        }
    }
    // endregion

    @VMProperty(name = 260114)
    fun onCalling(calling: Boolean) {
        // A toast appears only when calling is true; false is only logged.
        printLog(6, "calling $calling")
        if (calling)
            ToastHelper.makeText(context, R.string.tmsdk_in_meeting_phone_calling_tip).show()
    }

    @VMProperty(name = 260169)
    fun onCalling(joinMeetingTip: String) {
        printLog(6, "joinMeetingTip $joinMeetingTip")
        // Replaces the tip text only when join tips are enabled and the tip is non-empty; it does
        // not show or hide the panel.
        binding.tipPanel.run {
            if (!getInMeetingActivity().isJoinTipDisabled() && joinMeetingTip.isNotEmpty()) {
                val defText = context.getString(R.string.tmsdk_in_meeting_joining_meeting_tip)
                setTipText("$defText\n$joinMeetingTip")
            }
        }
    }

    @VMProperty(name = 260171)
    fun onShowRequestBluetoothPermissionDialog(data: Variant) {
        printLog(6, "ShowRequestBluetoothPermissionDialog $data")
        // The data is only logged; the activity performs the permission check.
        getInMeetingActivity().checkBluetoothPermissionOnClick()
    }

    @VMProperty(name = 260161)
    fun needBindWechat(data: Boolean) {
        printLog(6, "needBindWechat $data")
        // Only true acts; false does not hide a bind view that is already showing.
        if (data) {
            binding.bindWeChatView.showBindWechat()
        }
    }

    @VMProperty(name = 260113)
    fun showJoinMeetingInputParamsDialog(value: Variant.Map) {
        val alertType = value.getInt("alert_type")
        val nickname = value.getString("nickname")
        val isVisitor = value.getBoolean("is_visitor")
        val visitorLoginDesc = value.getString("visitor_login_desc")

        // The old dialog's dismiss listener is removed first, so replacing it does not send the
        // cancel action (7).
        inputParamsDialog?.apply {
            if (isShowing) {
                setOnDismissListener(null)
                dismiss()
            }
            inputParamsDialog = null
        }

        InMeetingInputParamsDialog(activity).apply {
            setTitle(value.getString("join_meeting_title"))
            val switchVisible = value.getBoolean("switch_visible")
            // The camera, mic and speaker switches and their titles are filled only when the
            // switches are visible.
            if (switchVisible) {
                setCameraSwitch(value.getBoolean("camera_on"))
                setMicSwitch(value.getBoolean("mic_on"))
                setSpeakerSwitch(value.getBoolean("speaker_on"))
                setCameraTitle(value.getString("camera_switch_title"))
                setMicTitle(value.getString("mic_switch_title"))
                setSpeakerTitle(value.getString("speaker_switch_title"))
                setJoinMeetingParamsTitle(value.getString("join_meeting_params_title"))
            }
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            viewModelScope.launch {
                visibleState.emit(false)
            }
            setAllSwitchVisible(switchVisible)

            setDialogClickListener(this)
            setDialogWatcher(this)
            //设置密码输入框过滤规则、是否支持英文大小写
            this.setPasswordInputFilter(value.getString("match_regular"))
            this.setSupportLetter(value.getBoolean("en_letter_enable"))
            this.setInputParamsType(alertType)
            this.setVisitorLogin(
                visitorLoginDesc,
                if (isVisitor) View.OnClickListener { joinMeetingRequest() } else null
            )
            show()

            // Attached after show(). A dismissal not caused by state 2 sends action 7, and the
            // flag is then reset so the next dismissal counts as a cancel.
            setOnDismissListener {
                if (!joinedByStatusChange)
                    viewModel.handle(7)
                joinedByStatusChange = false
            }
            inputParamsDialog = this
            // The nickname is set last, after the watchers were added in setDialogWatcher, so
            // those watchers see this initial value.
            setNickname(nickname)
        }
    }

    private fun setDialogWatcher(dialog: InMeetingInputParamsDialog) {
        dialog.apply {
            addNicknameWatcher(NicknameWatcher(this@InMeetingView))
            addPasswordWatcher(PasswordWatcher(this@InMeetingView))
        }
    }

    private fun setDialogClickListener(dialog: InMeetingInputParamsDialog) {
        dialog.apply {
            setPositiveButton(R.string.tmsdk_join_meeting_dialog_join_meeting) {
                // The join button stays disabled until enableEditViewJoin turns it on again, so
                // repeated taps send only one join.
                dialog.enablePositiveButton(false)
                joinMeetingWithParams(
                    dialog.getNickname(),
                    meetingCode,
                    dialog.getPassword(),
                    dialog.getCameraSwitch(),
                    dialog.getMicSwitch(),
                    dialog.getSpeakerSwitch()
                )
            }
            setNegativeButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel) {
                // The dismiss runs first, so its listener sends action 7 before this sends 51 and
                // the activity finishes.
                dialog.dismiss()
                viewModel.handle(51)
                activity.finish()
            }
            // Back acts like cancel and is consumed; every other key is left to the dialog.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    viewModel.handle(51)
                    activity.finish()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }

    }

    /**
     * With the security app installed it sends action 31 with true, otherwise action 30; false
     * does nothing.
     */
    @VMProperty(name = 260131)
    fun guideDiskCleanup(enable: Boolean) {
        if (enable) {
            if (ToolLauncher.isSecurityAppInstalled(activity)) {
                viewModel.handle(
                    31,
                    Variant.ofBoolean(true)
                )
            } else {
                viewModel.handle(30)
            }
        }
    }

    @VMProperty(name = 260133)
    fun downloadSecure(enable: Boolean) {
        if (enable)
            ToolLauncher.openToolWebPage(activity)
    }

    @VMProperty(name = 260132)
    fun jumpToDiskCleanup(enable: Boolean) {
        if (enable)
            ToolLauncher.openDiskCleanup(activity)
    }

    /**
     * Below API 26 this always returns true; from 26 on it requires the PiP app op to be
     * MODE_ALLOWED for this app's UID and package.
     */
    private fun hasPipPermission(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                    AppContextHolder.application.packageName
                ) == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Every path reports its result through action 54 (-1032 without permission, -1055 while a
     * native dialog is showing, 0 after the switch), except a request to enter while already in
     * system or small-icon PiP, which returns silently.
     */
    @VMProperty(name = 260170)
    fun switchPIPModel(isEnterPIP: Boolean) {
        if (!hasPipPermission()) {
            printLog(6, "no pip permission")
            viewModel.handle(
                54,
                Variant.ofMap("code" to -1032)
            )
            return
        }
        printLog(6, "isEnterPIP: $isEnterPIP")
        val hostActivity = context.asActivity() as InMeetingActivity
        printLog(6, "isInPictureInPictureMode: ${hostActivity.isInPictureInPictureMode} small icon mode: ${hostActivity.isSmallIconPipMode()}")
        val isInPictureInPictureMode = hostActivity.isInPictureInPictureMode || hostActivity.isSmallIconPipMode()
        // 已经逮如画中画时，再次收到进入画中画的通知，直接返回
        if (isEnterPIP && isInPictureInPictureMode) return
        if (isEnterPIP && DialogManager.getInstance().isNativeDialogShowing()) {
            printLog(3, "native dialog is showing,reject")
            viewModel.handle(54,
                Variant.ofMap("code" to -1055))
            return
        }

        // The switch and the layout re-apply happen on the main-immediate scope, before the
        // success code is sent.
        MainImmediateScope().launch {
            val pipController = getInMeetingController().pipController
            if (isEnterPIP) {
                pipController.tryEnterPip()
            } else {
                pipController.dismissPipIfActive()
            }
            updateLayoutType(layoutType)
            viewModel.handle(
                54,
                Variant.ofMap("code" to 0)
            )
        }
    }

    @VMProperty(name = 260185)
    fun onReceiveSupportSmallIconPipStyle(support: Variant) {
        (context.asActivity() as InMeetingController).pipController.setSupportSmallIconPipStyle(support.asBoolean())
    }

    @VMProperty(name = 260186)
    fun showSummaryPageCloseBtn(values: Variant.Map) {
        binding.rlInMeetingTopPanel.showSummaryPageCloseBtn(values)
    }

    @VMProperty(name = 260192)
    fun pageBringToFront(isInMeeting: Boolean) {
        // A host that is not an InMeetingController counts as not in PiP.
        val inPipMode = (activity as? InMeetingController)?.pipController?.isInPipMode() ?: false
        // Brought forward only for an active meeting outside PiP, which leaves a PiP window in
        // place.
        if (isInMeeting && !inPipMode) {
            activity.startActivity(Intent(activity, InMeetingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            })
        }
    }


    fun requestEndMeeting() {
        viewModel.handle(64)
    }

    /**
     * The meetingCode parameter shadows the field. The request always marks the join as coming
     * from the join view, with camera adaptation off.
     */
    private fun joinMeetingWithParams(
        nickname: String, meetingCode: String,
        pwd: String, cameraOpen: Boolean,
        micOn: Boolean, speakerOn: Boolean
    ) {
        viewModel.handle(
            1,
            Variant.ofMap(
                "meeting_code" to meetingCode,
                "nickname" to nickname,
                "camera_on" to cameraOpen,
                "camera_adapt" to false,
                "password" to pwd,
                "join_from_join_view" to true,
                "mic_on" to micOn,
                "speaker_on" to speakerOn,
            )
        )
    }

    /**
     * Sends only the meeting code, so the view model supplies all other join details.
     */
    private fun joinMeetingRequest() {
        viewModel.handle(
            2,
            Variant.ofMap("meeting_code" to meetingCode)
        )
    }

    /**
     * fromWhere is read from the "fromWhere" key alongside the helper's meeting item; when there
     * is no item, the extras become the item and the "from_where" key replaces fromWhere.
     */
    fun handleJoinIntent() {
        val intent = activity.intent
        var fromWhere: String
        var meetingItem: Variant.Map?
        if (intent != null) {
            fromWhere = intent.extras?.getString("fromWhere", "").toString()
            meetingItem = MeetingIntentHelper.getMeetingItem(intent)
        } else {
            fromWhere = ""
            meetingItem = null
        }
        if (meetingItem == null) {
            val extras = intent.extras
            if (extras != null) {
                fromWhere = extras.getString("from_where", "")
                meetingItem = extras.toVariant()
                if (AppLogConfig.isVerboseEnabled()) {
                    printLog(7, "meetingItem = $meetingItem")
                }
            }
        }
        val fromOutside =
            fromWhere == InMeetingActivity.Companion.FromWhere.EXTERNAL_LINK.value
        val fromReLaunch =
            fromWhere == InMeetingActivity.Companion.FromWhere.PENDING.value
        val fromSDK =
            fromWhere == InMeetingActivity.Companion.FromWhere.SDK.value
        if (AppLogConfig.isVerboseEnabled()) {
            printLog(7, "from_where = " + fromWhere)
        }
        when {
            // External-link and pending launches pass the item on unchanged; with no item, nothing
            // is sent.
            fromOutside || fromReLaunch -> meetingItem?.let {
                viewModel.handle(6, it)
            }
            fromSDK -> {
                joinMeetingFromExtras()
            }
            else -> {
                // Every optional field falls back to a default when it is missing, for example ""
                // for password and 0 for join_meeting_type, so the map sent below always carries
                // every key.
                val nickname = activity.intent.extras?.getString("nickname") ?: ""
                val fromJoinView = activity.intent.extras?.getBoolean("join_from_join_view", false)
                val joinFrom = meetingItem?.run {
                    if (has("join_from")) getInteger("join_from") else 0L
                }
                val subject = if (meetingItem?.has("subject") == true) meetingItem?.getString("subject") else ""
                val quietSwitch =
                    if (meetingItem?.has("quiet_switch") == true) meetingItem?.getBoolean("quiet_switch") else false
                val inviteToken =
                    if (meetingItem?.has("invite_token") == true) meetingItem?.getString("invite_token") else ""
                val inviteId = if (meetingItem?.has("invite_id") == true) meetingItem?.getString("invite_id") else ""
                val password = if (meetingItem?.has("password") == true) meetingItem?.getString("password") else ""
                val joinMeetingType =
                    if (meetingItem?.has("join_meeting_type") == true) meetingItem?.getInt("join_meeting_type") else 0
                val actionType =
                    if (meetingItem?.has("inmeeting_action") == true) meetingItem?.getInt("inmeeting_action") else 0
                var customData = if (meetingItem?.has("cd") == true) meetingItem?.getString("cd") else ""
                // 透传调用方的openAppId
                var openAppId = activity.intent.extras?.getString("open_app_id")
                        ?: ""
                // in_app is stored as a Long extra and narrowed to Int.
                val inApp = intent.extras?.getLong("in_app", 0)?.toInt() ?: 0
                // 透传上个App的switchInstance字段
                var switchInstance =
                    activity.intent.extras?.getString("join_switch_instance")
                        ?: ""

                val joinMeetingIntent = Variant.ofMap(
                    "meeting_code" to meetingCode,
                    "subject" to subject,
                    "quiet_switch" to quietSwitch,
                    "nickname" to nickname,
                    "join_from_join_view" to fromJoinView,
                    "mic_adapt" to true,
                    "join_from" to joinFrom,
                    "invite_token" to inviteToken,
                    "invite_id" to inviteId,
                    "join_meeting_type" to joinMeetingType,
                    "join_switch_instance" to switchInstance,
                    "password" to password,
                    "customer_data" to customData,
                    "inmeeting_action" to actionType,
                    "in_app" to inApp,
                )

                // open_app_id is added only when the caller passed one.
                if (openAppId.isNotEmpty()) {
                    joinMeetingIntent["open_app_id"] = openAppId
                }

                viewModel.handle(6, joinMeetingIntent)
            }
        }
    }

    /**
     * Without extras every field keeps its default: speaker on, everything else off or empty.
     */
    private fun joinMeetingFromExtras() {
        val extras: Bundle? = activity.intent.extras
        var nickname = ""
        var micOn = false
        var cameraOn = false
        var actionJoinMeeting = false
        var adaptCamera = false
        var speakerOn: Boolean = true
        var fromWhere = ""
        var joinFrom: Long = 0
        var password = ""
        extras?.let { its ->
            nickname = its.getString("nickname", "")
            micOn = its.getBoolean("mic_on", false)
            cameraOn = its.getBoolean("camera_on", false)
            actionJoinMeeting = its.getBoolean("join_from_join_view", false)
            adaptCamera = its.getBoolean("camera_adapt", false)
            speakerOn = its.getBoolean("speaker_on", true)
            password = its.getString("password", "")
            fromWhere = its.getString("from_where", "")
            joinFrom = its.getLong("join_from", 0)

        }
        val meetingItem = Variant.ofMap(
            "meeting_code" to meetingCode,
            "nickname" to nickname,
            "mic_on" to micOn,
            "camera_on" to cameraOn,
            "speaker_on" to speakerOn,
            "join_from_join_view" to actionJoinMeeting,
            "camera_adapt" to adaptCamera,
            "password" to password,
            "from_where" to fromWhere,
            "join_from" to joinFrom,
        )
        // Set before the join request goes out, so whichever comes first of state 2, state 8,
        // state 3 or onDestroy posts the one SdkJoinResultEvent.
        sdkJoinPending = true
        viewModel.handle(6, meetingItem)
    }

    /**
     * Clearing the flag before posting means a second call posts nothing.
     */
    private fun postSdkJoinResult(code: Int, msg: String) {
        if (sdkJoinPending) {
            sdkJoinPending = false
            EventBus.getDefault().post(SdkJoinResultEvent(code, msg, meetingCode))
        }
    }

    /**
     * Clears the layout flow only while it holds the audio value 0.
     */
    fun hideAudioLayoutIfNeeded() {
        if (audioLayoutTypeState.value == 0) {
            viewModelScope.launch {
                audioLayoutTypeState.emit(null)
            }
        }
    }

    /**
     * Does nothing until the activity reports xcast ready, so the layout has to be applied again
     * later (refreshLayoutType, switchPIPModel, onMediaRoomJoined). The flows are updated in a
     * launched coroutine, while the background changes immediately.
     */
    private fun updateLayoutType(layoutType: Int) {
        if (getInMeetingActivity().isXcastReady().not()) {
            printLog(4, "xcast not ready!")
            return
        }
        printLog(6, "layoutType = $layoutType")
        viewModelScope.launch {
            if (layoutType == 0) {
                audioLayoutTypeState.emit(0)
                visibleState.emit(false)
            } else {
                audioLayoutTypeState.emit(1)
                visibleState.emit(true)
            }
        }
        if (layoutType == 0) {
            updateBlurBackground()
        } else {
            this@InMeetingView.binding.backgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.tmsdk_in_meeting_background
                )
            )
        }
    }

    /**
     * Built once from the preview snapshot: blurred with a radius from resources, then overlaid
     * with a screen-sized colour bitmap. A missing snapshot or blur result leaves the cache null.
     */
    private fun getBlurBitmap(): Bitmap? {
        if (blurBitmap == null) {
            PreviewSnapshotHolder.snapshot()?.let {
                val inputImage = GaussianBlurUtil.blur(
                    it,
                    resources.getInteger(com.tencent.wemeet.module.base.R.integer.tmsdk_dialog_custom_gaussian_blur_radius),
                    ColorUtil.getColorHex(activity, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_bg_dark)
                )
                val alphaColor = ContextCompat.getColor(activity, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_bg_dark_alpha_85)
                val filter = BitmapUtils.createColorBitmap(alphaColor, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                if (inputImage != null) {
                    blurBitmap = BitmapUtils.overlay(inputImage, filter)
                }
            }
        }
        return blurBitmap
    }

    /**
     * Crops the cached blur to the screen's aspect ratio around the centre. For example, a
     * 720×1280 bitmap on a 1080×2340 portrait screen keeps a width of 1280 × 1080/2340 ≈ 590,
     * capped at the bitmap width. The left offset is then (720 − 590) / 2 = 65. An odd offset is
     * lowered by one (65 becomes 64), which only moves the crop left and so keeps it inside the
     * bitmap. Square or landscape
     * screens crop the height instead.
     */
    fun updateBlurBackground() {
        getBlurBitmap()?.let {
            //拿到屏幕尺寸和Bitmap比例
            val screenWidth = ScreenUtil.getScreenWidth()
            val screenHeight = ScreenUtil.getScreenHeight()
            var cropHeight = it.height
            var cropWidth = it.width
            var top = 0
            var left = 0
            if (screenHeight > screenWidth) {
                cropWidth = minOf(it.width, (it.height * (1.0f * screenWidth / screenHeight)).toInt())
                left = ((it.width - cropWidth) / 2.0f).toInt()
                if (left % 2 != 0) {
                    left -= 1
                }
            } else {
                cropHeight = minOf(it.height, (it.width * (1.0f * screenHeight / screenWidth)).toInt())
                top = ((it.height - cropHeight) / 2.0f).toInt()
                if (top % 2 != 0) {
                    top -= 1
                }
            }
            val blurBitmapDrawable = BitmapDrawable(
                resources,
                Bitmap.createBitmap(it, left, top, cropWidth, cropHeight)
            )
            binding.backgroundView.background = blurBitmapDrawable
        } ?: run {
            // Without a blur bitmap the audio layout falls back to the plain dark colour.
            binding.backgroundView.setBackgroundColor(
                ContextCompat.getColor(activity, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_bg_dark)
            )
        }
    }

    /**
     * Reachable from state 2 and from restoreFromIntent, so the two views are guarded, while page
     * state, crash tag, monitor scene and traffic scene are set again on each call.
     */
    private fun initMeetingViews() {
        printLog(6, null)
        if (inRoomsMeetingView == null) {
            logInfo("mInRoomsMeetingView init.")
            inRoomsMeetingView = getInMeetingActivity().createInRoomsView()
        }
        if (thirdPartAopCooperationView == null) {
            logInfo("mThirdPartAopCooperationView init.")
            thirdPartAopCooperationView = getInMeetingActivity().createThirdAppCooperationView()
        }
        getInMeetingActivity().updatePageState(1)

        // 标记当前会议code
        CrashReporter.putCustomData(activity, "current_meeting_code", meetingCode)
        MeetingCodeRecorder.record(meetingCode)
        QapmFlags.setScene("in_meeting")
        QapmFlags.setMeetingCode(meetingCode)

        MeetingTrafficReporter.setCurrentScene("meeting")
    }

    /**
     * Unlocks orientation, enables the toolbar and marks the activity joined. It resets the layout
     * flow to null and visibility to true, then re-applies the stored layout type, tells the
     * bullet layer and the lobby, and refreshes the controller.
     */
    fun onMediaRoomJoined() {
        printLog(6, "onMediaRoomJoined")
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        binding.tipPanel.hide()
        binding.rlInMeetingToolBar.enableTouch()
        binding.rlInMeetingTopPanel.setReady()
        getInMeetingActivity().updatePageState(1)
        getInMeetingActivity().setMediaRoomJoined(true)
        viewModelScope.launch {
            audioLayoutTypeState.emit(null)
            visibleState.emit(true)
        }
        getInMeetingActivity().setMeetingJoined(true)

        updateLayoutType(layoutType)

        binding.floatContainer.bulletProvider?.onMediaRoomJoined()

        sendCloseLobbyBroadcast(context)

        refreshControllerState()

    }


    private fun getInMeetingActivity(): InMeetingActivity {
        return activity as InMeetingActivity
    }

    /**
     * setPackage limits delivery to receivers inside this app.
     */
    private fun sendCloseLobbyBroadcast(context: Context) {
        val action = "com.tencent.wemeet.app.action_close_lobby_activity"
        val intent = Intent(action)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }


    /**
     * Only the message is shown to the user; the return code is logged.
     */
    fun showErrorMessage(retCode: Int, errMsg: String) {
        (activity as InMeetingActivity).showToast(errMsg)
        printLog(6, "retCode = $retCode, errMsg = $errMsg")
    }

    /**
     * Sticky, so on registration it also receives the most recent ItemClickEvent. A visible
     * keyboard is hidden first; only when no keyboard is showing does the tap toggle immersive
     * mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInMeetingEmptyAreaClickEvent(event: ItemClickEvent) {
        if (KeyboardHelper.isKeyboardShown(activity)) {
            KeyboardHelper.hideKeyboard(this)
        } else {
            if (AppLogConfig.isVerboseEnabled()) {
                printLog(7, "handle(ViewModelDefine.InMeeting_kActionSwitchImmersiveMode)")
            }
            viewModel.handle(11)
        }
    }

    /**
     * Sticky as well, so a layer activated before registration is still applied on attach.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAnimationLayerActivate(event: AnchorEvent) {
        val layerActivate = event.activatedLayer()
        binding.animationLayer.activate(layerActivate)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppLogConfig.isVerboseEnabled()) {
            // The notch check is made only on API 28 and later, where display cutouts exist, and
            // its result is only logged.
            printLog(
                7,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    "isNotchScreen()：${this.isNotchScreen()}"
                else "isNotchScreen(): false"
            )
        }
        // Red-packet margins and icons follow the new orientation, as do the floating layer and
        // the waiting-room banner.
        updateRedPacketLayout()

        val isHorizontal = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        binding.floatingLayer.onOrientationChanged(isHorizontal)
        binding.waitingRoomNotification.settingsChanged(newConfig)
    }

    fun refreshLayoutType() {
        updateLayoutType(layoutType)
    }


    /**
     * The bounds passed in are not read; the padding comes from this view's left, right and bottom
     * and from the top panel's top.
     */
    private fun onInMeetingLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        binding.waitingRoomContainer.waitingRoomProvider
            ?.setRoomPadding(paddingLeft, binding.rlInMeetingTopPanel.paddingTop, paddingRight, paddingBottom)
    }


    /**
     * Both orientations align the entrance to the parent's left edge with orientation-specific
     * margins, and landscape also lifts the count badge. An undefined orientation only logs, and
     * the params are reassigned either way, which requests a new layout.
     */
    private fun updateRedPacketLayout() {
        val layoutParams = binding.clRedPacketPersisentEnter.layoutParams as ImmersiveBarsLayout.LayoutParams
        val countLayoutParams = binding.redPacketCount.layoutParams as ConstraintLayout.LayoutParams
        when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {// land
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                layoutParams.leftMargin =
                    resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_enter_margin_left_landscape)
                layoutParams.bottomMargin =
                    resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_frame_margin_bottom)
                countLayoutParams.topMargin =
                    resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_drawable_padding)
                binding.redPacketIcon.setImageResource(R.drawable.tmsdk_ic_rp_resident_enter_land)
                binding.redPacketCount.setBackgroundResource(R.drawable.tmsdk_ic_rp_resident_count_bg_land)
            }

            Configuration.ORIENTATION_PORTRAIT -> {// portrait
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                layoutParams.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_redpacket_margin_bottom)
                layoutParams.leftMargin =
                    resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen.tmsdk_in_meeting_floating_red_packet_frame_margin_left)
                countLayoutParams.topMargin = 0
                binding.redPacketIcon.setImageResource(R.drawable.tmsdk_ic_rp_resident_enter)
                binding.redPacketCount.setBackgroundResource(R.drawable.tmsdk_ic_rp_resident_count_bg)
            }

            else -> {
                printLog(1, "unknown orientation ${context.resources.configuration}")
            }
        }
        binding.clRedPacketPersisentEnter.layoutParams = layoutParams
    }


    fun isNotchScreen(): Boolean {
        // Returns false before the view is attached, when no root insets exist; displayCutout
        // needs API 28, which the caller checks.
        val displayCutout = activity.window.decorView.rootWindowInsets ?: return false
        return displayCutout.displayCutout != null
    }

    fun setInteractiveEmojiAnimVisible(visible: Boolean) {
        binding.interactiveEmojiAnimView.setPanelVisible(visible)
    }

    fun setInteractiveGuideVisible(visible: Boolean) {
        binding.interactiveGuideView.setPanelVisible(visible)
    }

    fun bindHandsUpData(data: Variant.Map) {
        binding.handsUpView.bind(data, HandsUpCallback(this))
    }

    fun setHandsUpVisible(show: Boolean) {
        binding.handsUpView.setVisible(show)
    }

    fun setOverlayVisible(visible: Boolean) {
        binding.overlayView.setShown(visible)
    }

    /**
     * 0 until the toolbar has been laid out.
     */
    fun getPageIndicatorDescentHeight(): Int {
        return binding.rlInMeetingToolBar.height
    }

    // The whiteboard's toolbar, menu and state callbacks, kept while the board is open; nothing
    // calls them yet, as WhiteBoardApi.Callback declares no members.
    private val whiteBoardCallbacks = mutableListOf<WhiteBoardApi.Callback>()

    /**
     * No de-duplication: adding the same callback twice keeps two entries.
     */
    fun addWhiteBoardCallback(callback: WhiteBoardApi.Callback) {
        whiteBoardCallbacks += callback
    }

    /** A new meeting link while in a meeting: join again with the code the activity set. */
    fun rejoinMeeting() {
        joinMeetingRequest()
    }

    fun showTopPanel() {
        binding.rlInMeetingTopPanel.makeVisible()
    }

    // The interactive (hands-up) module's data, handed on to the hands-up view as its own data is.
    fun handleInteractiveData(data: Variant.Map) {
        bindHandsUpData(data)
    }

    fun onEmojiPanelVisibilityChanged(visible: Boolean) {
        EventBus.getDefault().post(InteractiveEmojiVisibleEvent(visible))
    }

    fun onInteractiveBarVisibilityChanged(visible: Boolean) {
        EventBus.getDefault().post(InteractiveVisibleEvent(visible))
    }

    // Bullets shown or hidden: lay out again so the bullet area gets its bottom (onLayout).
    fun onBulletShown() {
        requestLayout()
    }

    fun onBulletHidden() {
        requestLayout()
    }

    /**
     * Cancels the resume job, and if an SDK join is still unanswered, reports it with code -1.
     */
    fun onDestroy() {
        lifecycleJob?.cancel()
        postSdkJoinResult(-1, "meeting screen closed")
    }

    // writes a message with the default log tag
    private fun printLog(level: Int, msg: String?) {
        // Every call logs under the DEFAULT tag with fixed placeholder file, method and line
        // values and no throwable.
        LoggerHolder.log(level, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
    }

    companion object

}
