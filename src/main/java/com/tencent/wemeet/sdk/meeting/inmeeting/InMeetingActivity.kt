/*
 * Hosts the in-meeting screen. It wires the root InMeetingView, registers per-activity providers
 * backed by state flows, and routes fragment schemes, EventBus events and view callbacks to
 * panels, dialogs and module views; the root view is handed over through bindInMeetingView before
 * onCreated uses it. Lifecycle callbacks drive the wake lock, the keep-screen-on flag, the
 * foreground service, the phone and Bluetooth listeners, and foreground/background time totals
 * that are reported on destroy. Screen sharing runs as a chain of activity results: capture
 * consent (request 10002), then the overlay permission (request 10001), then a CaptureStartEvent.
 * Picture-in-picture changes reach pipModeFlow and move the video and the watermark between
 * containers.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.tencent.wemeet.app.monitor.SceneMonitor
import com.tencent.wemeet.components.webcore.preload.WebCorePreloader
import com.tencent.wemeet.ktextensions.isPermissionGranted
import com.tencent.wemeet.module.api.WhiteBoardApi
import com.tencent.wemeet.module.base.ModuleViewInflater
import com.tencent.wemeet.module.base.StartupTimeStatisticUtil
import com.tencent.wemeet.sdk.AppCommonLoader as AppCommonInitializer
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.SharedPreferencesProvider
import com.tencent.wemeet.sdk.activity.NoInMeetingExcludeFilter
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.ApplicationPausedEvent
import com.tencent.wemeet.sdk.app.ApplicationResumedEvent
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.ActivityStackManager
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.app.BaseSDKContext as DebugConfig
import com.tencent.wemeet.sdk.base.router.FragmentRoute
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.dialog.WmNativeDialog
import com.tencent.wemeet.sdk.base.widget.meeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.event.ActivityResultEvent
import com.tencent.wemeet.sdk.event.BringToTopEvent
import com.tencent.wemeet.sdk.event.BusinessCardDetailEvent
import com.tencent.wemeet.sdk.event.BusinessCardSelectedEvent
import com.tencent.wemeet.sdk.event.CaptureStartEvent
import com.tencent.wemeet.sdk.event.DialogShowStateEvent
import com.tencent.wemeet.sdk.event.ScreenCaptureDeniedEvent
import com.tencent.wemeet.sdk.event.XcastTipsVisibleChangeEvent
import com.tencent.wemeet.sdk.giftcard.GiftCardHelper
import com.tencent.wemeet.sdk.media.InMeetingPlayerControls
import com.tencent.wemeet.sdk.media.MediaPlayerManager
import com.tencent.wemeet.sdk.media.PlayerTextureViewManager
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingFloatContainerView
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ActivityResumedProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingEventProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingPanelProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingLayoutProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingStateProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingServiceProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingPipProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingShareProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingVideoInfoProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.MeetingWindowProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingPanelState
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.PipModeProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.PipStateProvider
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ListResultCallback
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.permission.WebinarPermissionFragment
import com.tencent.wemeet.sdk.permissionutils.ICustomPermissionHandler
import com.tencent.wemeet.sdk.permissionutils.PermissionHandler
import com.tencent.wemeet.sdk.provider.ProviderFactory
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.bindProviderScope
import com.tencent.wemeet.sdk.security.SecurityStatus
import com.tencent.wemeet.sdk.sharing.impl.QqSharing as IUListener
import com.tencent.wemeet.sdk.traffic.MeetingTrafficReporter
import com.tencent.wemeet.sdk.uikit.dialog.WmDialog
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.DeviceStateMonitor
import com.tencent.wemeet.sdk.util.DeviceUtil as DeviceTypeUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.FloatWindowUtil
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.StringUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.sdk.view.makeGone
import com.tencent.wemeet.sdk.view.makeVisible
import com.tencent.wemeet.sdk.view.setMarginBottom
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import com.tencent.xcast.GLSingleVideoView
import com.tencent.xcast.GLViewHelper
import com.tencent.xcast.av.utils.PhoneStatusTools
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.tencent.wemeet.module.base.R as BaseR

/**
 * The layout id arrives as a constructor parameter, defaulting to the in-meeting root layout, and
 * getLayoutId returns it unchanged.
 */
class InMeetingActivity(
    private val activityLayoutId: Int = R.layout.tmsdk_activity_in_meeting_root
) : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost, GiftCardHelper.Host,
    InMeetingViewBase.ViewCallback,
    InMeetingController,
    PipStateCallback, PhoneCallStateListener, ListResultCallback, IUListener.ResultActivity, WmDialog.DialogShowGate
{

    // Page state, set by updatePageState. A value of 2 counts as the waiting room in
    // onImmersiveChanged and checkViewIsCovered. restoreState refreshes the layout type only when
    // the value is 1 and the media stream was up. It is saved and restored under the key "State".
    var state: Int = 0

    // Becomes true through setMediaRoomJoined. It gates isAudioAllowed, isVideoButtonEnabled and
    // isXcastReady, and it survives recreation through onSaveInstanceState and restoreState.
    var mediaStreamInited = false
    // Set once in onPreCreate; onCreated restores from it when it is not null.
    override var savedState: Bundle? = null
        private set
    // Screen capture consent is kept here after request 10002 succeeds. The code is stored as -1,
    // which is the value of Activity.RESULT_OK, and isSharingScreen tests the data intent. Both
    // values go into CaptureStartEvent and are saved across recreation.
    private var screenCaptureResultCode: Int = 0
    private var screenCaptureResultData: Intent? = null
    // Holds the result of the last overlay permission check. Below Android M it only becomes true
    // when requestFloatingWindowPermission runs, so before that checkFloatingWindowPermission
    // returns false on those versions.
    private var floatingWindowPermitted: Boolean = false
    // True only while the overlay settings page launched with request 10001 is out.
    // onActivityResult handles 10001 only when this is set, and canClickScreenShare refuses share
    // clicks in the meantime.
    private var startFloatingWindowActivity: Boolean = false
    private var finishAnimationDisabled: Boolean = false
    // Stays null when the device lacks proximity wake lock support, and becomes null again after
    // releaseController. Every use goes through a safe call.
    private var wakeLockController: WakeLockController? = null
    var pendingOrientationChange = false
    private var giftCardCallback: GiftCardHelper.Callback? = null
    // Time of the last ACTION_DOWN seen while the tips view is visible; dispatchTouchEvent
    // compares it with the ACTION_UP time to detect a quick tap.
    private var touchDownTime = 0L
    // Mirrors state == 2 through updatePageState and is returned by isInWaitingRoom.
    var inWaitingRoom: Boolean = false
    private var whiteBoardApi: WhiteBoardApi? = null
    private var mediaPlayerControls: InMeetingPlayerControls? = null
    private var bluetoothReceiver: BroadcastReceiver? = null
    private var phoneListenerRegistered: Boolean = false
    // Foreground/background time accounting, where a start time of 0 means no interval is open.
    // onPause closes the foreground interval only when another app's task is on top, and onResume
    // closes the background interval. onDestroy reports both totals in whole seconds and then
    // resets all four fields.
    private var resumeStartTime: Long = 0
    private var pauseStartTime: Long = 0
    private var foregroundDuration: Long = 0
    private var backgroundDuration: Long = 0

    // Shared flow with no replay. onCooperationVisibilityChanged emits View.VISIBLE into it, and a
    // value emitted while no collector of InMeetingEventProvider is subscribed is dropped.
    private val meetingEventFlow = MutableSharedFlow<Int>()
    // Single source for the picture-in-picture mode. onPIPModeChanged feeds it, and
    // PipModeProvider, MeetingPipProvider and PipStateProvider all read this same flow.
    private val pipModeFlow = MutableStateFlow(false)
    // True between onResume and onPause; it backs ActivityResumedProvider and isPreviewing.
    private val resumedFlow = MutableStateFlow(false)
    // True whenever the cooperation view is not visible; it backs MeetingVideoInfoProvider.
    private val cooperatorLeftFlow = MutableStateFlow(false)
    // Written by whatever the InMeetingPanelProvider scope emits through bindProviderScope in
    // installProvides. Its progress field feeds InMeetingLayoutProvider.
    private val panelStateFlow = MutableStateFlow(InMeetingPanelState())
    private val primitivePropChangedHandler: StatefulViewModel.PrimitivePropChangedHandler =
        InMeetingPrimitivePropHandler(this)
    // Main-thread handler for deferred work, such as the panel dismissals posted by showUserChat.
    // onNewIntent and onDestroy drop everything still queued on it.
    private val handler = Handler(Looper.getMainLooper())

    // Set by bindInMeetingView. Reading it before then throws, so the view must be bound before
    // onCreated and before any callback that touches it.
    lateinit var mInMeetingRootView: InMeetingView

    private var mOrientation = 0

    override fun getLayoutId(): Int {
        return activityLayoutId
    }

    // Returns activityInMeetingRoot, which is this same instance.
    override fun castActivity(): BaseActivity {
        return activityInMeetingRoot
    }

    /**
     * 恢复 savedInstanceState，为空时使用 persistentState
     *
     * @param savedInstanceState
     */
    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        // takePendingState runs on every creation, so a pending state is consumed here even when a
        // saved instance state takes priority below.
        val persistentState = InMeetingForegroundService.takePendingState()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "activity:${hashCode()} savedInstanceState:$savedInstanceState persistentState:$persistentState",
            null, "unknown_file", "unknown_method", 0
        )
        savedState = savedInstanceState ?: persistentState
    }

    // Created at construction with this activity passed as both arguments. onCreated also adds it
    // as a layout change listener on the root layout, and onDestroy removes it.
    override val pipController = PIPController(this, this)

    // On Android M and later this re-reads the overlay permission and caches the result. On older
    // versions it returns the cached value unchanged.
    override fun checkFloatingWindowPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            floatingWindowPermitted = if (Settings.canDrawOverlays(this)) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "floatingWindow permission authorized", null, "unknown_file", "unknown_method", 0)
                true
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "floatingWindow permission denied by user", null, "unknown_file", "unknown_method", 0)
                false
            }
        }
        return floatingWindowPermitted
    }

    // Both the state and the number are ignored. Each call-state change re-runs the phone
    // permission check with isRegister true, which refreshes the call state when the permission is
    // already held.
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        checkPhoneStatePermission(true)
    }

    // With finishAll, the pending service state is discarded and the service stopped before
    // anything finishes. In picture-in-picture on Android O and later only this activity finishes;
    // otherwise ActivityStackManager finishes activities using a NoInMeetingExcludeFilter.
    fun dispose(finishAll: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "dispose = $finishAll", null, "unknown_file", "unknown_method", 0)
        SceneMonitor.endScene("in_meeting")
        MeetingTrafficReporter.endScene("meeting")
        if (finishAll) {
            if (DebugConfig.isDebugEnabled()) {
                LoggerHolder.log(7, LogTag.DEFAULT.name, "finishAndClearTop", null, "unknown_file", "unknown_method", 0)
            }
            // The returned state is thrown away, so a later onPreCreate cannot restore from it.
            InMeetingForegroundService.takePendingState()
            InMeetingForegroundService.stop()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pipController.isInPipMode()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "dispose when in pip", null, "unknown_file", "unknown_method", 0)
                finish()
            } else {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "InMeeting: the top activity is : ${ActivityStackManager.topActivityInfo()}",
                    null, "unknown_file", "unknown_method", 0
                )
                ActivityStackManager.finishAll(this, NoInMeetingExcludeFilter())
            }
        } else {
            // finishActivity finishes an activity that this one started with request code 10003;
            // this activity itself stays open.
            finishActivity(10003)
        }
    }

    // Passing false makes finish skip the slide-out transition.
    fun enableFinishAnimation(enable: Boolean) {
        finishAnimationDisabled = !enable
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The base class handles the change first, then PIPController receives the new mode.
        pipController.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    // Publishes the mode to pipModeFlow and switches the toolbar's pip state, then moves views
    // between the full layout and the pip container.
    override fun onPIPModeChanged(isInPIPMode: Boolean) {
        lifecycleScope.launch {
            pipModeFlow.emit(isInPIPMode)
        }
        mInMeetingRootView.binding.rlInMeetingToolBar.setPipMode(isInPIPMode)
        val rootLayout = findViewById<FrameLayout>(R.id.inMeetingRootLayout)
        val pipContainer = rootLayout.findViewById<ViewGroup>(R.id.pipContainer)
        val floatContainer = rootLayout.findViewById<InMeetingFloatContainerView>(R.id.floatContainer)
        if (isInPIPMode) {
            // Entering pip: the video provider attaches to the pip container, the global watermark
            // moves into it, the full root view is hidden, and command 40 goes to the view model.
            mInMeetingRootView.binding.videoContainer.getVideoProvider()?.attachPipContainer(pipContainer)
            // 水印移到小窗容器中
            floatContainer.inMeetingGlobalWatermarkView?.let {
                floatContainer.removeView(it)
                pipContainer.addView(it)
            }
            mInMeetingRootView.makeGone()
            mInMeetingRootView.viewModel.handle(40)
        } else {
            // Leaving pip moves back whatever child sits at index 0 of the pip container, which is
            // the watermark if one was moved in. The root is then restored, command 41 is sent,
            // and the toolbar pager is rebuilt.
            mInMeetingRootView.binding.videoContainer.getVideoProvider()?.detachPipContainer(pipContainer)
            pipContainer.getChildAt(0)?.let {
                pipContainer.removeView(it)
                floatContainer.addView(it)
            }
            mInMeetingRootView.makeVisible()
            mInMeetingRootView.viewModel.handle(41)
            mInMeetingRootView.binding.rlInMeetingToolBar.setupViewpager()
            // On split-screen capable devices the relayout is launched as a coroutine in the root
            // view's viewModelScope rather than called directly from this callback.
            if (SplitWindowManager.isSplitScreenSupported()) {
                val rootView = mInMeetingRootView
                rootView.viewModelScope.launch {
                    rootView.requestLayout()
                }
            }
        }
    }

    // Reports itself as the top activity only while in picture-in-picture on Android O and later;
    // otherwise it returns null.
    override fun onTopActivity(): Activity? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pipController.isInPipMode()) {
            this
        } else null
    }

    override fun buildAlertDialog(
        listener: StatefulViewModel.UIActionListener,
        param: Variant.Map
    ): StatefulViewModel.IAlertDialog {
        // Only WmNativeDialog instances get these listeners. Showing posts
        // DialogShowStateEvent(true). Every dismissal reports action -1 with an empty value to the
        // listener, then posts DialogShowStateEvent(false).
        val dialog = super.buildAlertDialog(listener, param)
        if (dialog is WmNativeDialog) {
            dialog.setOnShowListener {
                EventBus.getDefault().post(DialogShowStateEvent(true))
            }
            dialog.setOnDismissListener {
                listener.onAction(-1, Variant.empty())
                EventBus.getDefault().post(DialogShowStateEvent(false))
            }
        }
        return dialog
    }

    override fun canShow(dialog: Dialog): Boolean {
        // Dialogs gated by WmDialog.DialogShowGate pass through here, and PIPController decides
        // whether each one may show.
        return pipController.shouldShowDialog(dialog)
    }

    override fun pushFragmentRoute(route: FragmentRoute) {
        // The base class handles the route first. The scheme then selects a panel here, and
        // unknown schemes are ignored.
        super.pushFragmentRoute(route)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "push ===> ${route.scheme}", null, "unknown_file", "unknown_method", 0)

        when (route.scheme) {
            "wemeet://page/simultaneous/setting" -> {
                (supportFragmentManager.findFragmentByTag(route.scheme) as? BaseBottomSheetFragment)?.dialog?.let { dialog ->
                    if (dialog.isShowing) return
                    // Reached only when the old sheet's dialog is not showing. The early return
                    // above leaves pushFragmentRoute itself, not just the lambda, because let is
                    // inline.
                    dialog.dismiss()
                }
                // The topmost bottom sheet's dialog is hidden, not dismissed, so that sheet stays
                // in the fragment manager underneath the new one.
                supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
                    ?.let { it as? BottomSheetFragment }?.dialog?.hide()
                // Unlike showFragmentDialog, no arguments are set on this fragment.
                // commitNowAllowingStateLoss adds it synchronously, even after the state has been
                // saved.
                supportFragmentManager.beginTransaction()
                    .add(route.target.fragment.newInstance() as BottomSheetFragment, route.scheme)
                    .commitNowAllowingStateLoss()
            }

            "wemeet://page/inmeeting/member_list" -> {
                // params must be present for this scheme and for invite_list, because the !!
                // throws otherwise.
                showMemberListWithParams(route.params!!)
            }
            "wemeet://page/inmeeting/business_card_choose" -> {
                showBusinessCardList(route.target, route.params)
            }
            "wemeet://page/inmeeting/invite_list" -> showInviteList(route.params!!)
            "wemeet://page/inmeeting/business_card_detail" -> {
                showBusinessCardDetail(route.target, route.params)
            }
            "wemeet://page/inmeeting/webinar_members" -> {
                showFragmentDialog(route)
            }
            "wemeet://page/inmeeting/chat" -> showUserChat(route.params)
            "wemeet://page/inmeeting/meetinginfo" -> {
                showFragmentDialog(route)
            }
            "wemeet://page/meeting_notice" -> showChatNotice(route.params)
            "wemeet://page/user_change_nickname" -> showChangeNickName(route.params)
            "wemeet://page/inmeeting/member/specified_host_list" -> {
                // Whoever subscribes to this event shows the specified host list; popFragmentRoute
                // posts the matching close event.
                EventBus.getDefault().post(SpecifiedHostListShowEvent(route.params))
            }
            "wemeet://page/profile/business_card_switch" -> {
                showBusinessCardSwitch(route.target)
            }
            else -> {}
        }
    }

    // Follows the same skip-or-replace rule as the simultaneous setting case. Here, though, the
    // route's params become the new fragment's arguments. The fragment is tagged with the scheme,
    // which is how the next push for that scheme finds it.
    private fun showFragmentDialog(route: FragmentRoute) {
        (supportFragmentManager.findFragmentByTag(route.scheme) as? BaseBottomSheetFragment)?.dialog?.let { dialog ->
            if (dialog.isShowing) return
            dialog.dismiss()
        }
        supportFragmentManager.fragments.lastOrNull { it is BaseBottomSheetFragment }
            ?.let { it as? BottomSheetFragment }?.dialog?.hide()
        val fragment = route.target.fragment.newInstance() as BottomSheetFragment
        fragment.arguments = route.params
        supportFragmentManager.beginTransaction()
            .add(fragment, route.scheme)
            .commitNowAllowingStateLoss()
    }

    // Registers one provider per interface against this activity, and each factory returns the
    // same instance every time. Several providers share flows: pipModeFlow drives three of them,
    // and panelStateFlow feeds both the panel provider and the layout provider.
    private fun installProvides() {
        val eventProvider = InMeetingEventProvider(meetingEventFlow)
        ProviderRegistry.Registration(
            InMeetingEventProvider::class.java, ProviderFactory { eventProvider }
        ).register(this)

        ProviderRegistry.Registration(
            InMeetingController::class.java, ProviderFactory { this }
        ).register(this)

        val pipModeProvider = PipModeProvider(pipModeFlow)
        ProviderRegistry.Registration(
            PipModeProvider::class.java, ProviderFactory { pipModeProvider }
        ).register(this)

        val resumedProvider = ActivityResumedProvider(resumedFlow)
        ProviderRegistry.Registration(
            ActivityResumedProvider::class.java, ProviderFactory { resumedProvider }
        ).register(this)

        // The side panel's size (none reported yet) and the cover questions of the views inside.
        val inMeetingProvider = InMeetingProvider(MutableStateFlow(0 to 0), MutableStateFlow(ViewCoverInfo(View(this))))
        ProviderRegistry.Registration(
            InMeetingProvider::class.java, ProviderFactory { inMeetingProvider }
        ).register(this)

        // The toolbar's width as the landscape panels take it: their progress, and a width left
        // out (none reported yet).
        val layoutProvider = InMeetingLayoutProvider(
            panelStateFlow.map { it.progress }.stateIn(lifecycleScope, SharingStarted.Eagerly, 0f)
        )
        // The layout provider's progress flow uses stateIn with SharingStarted.Eagerly, so it
        // starts collecting in lifecycleScope at once. Its value begins at 0f and stays current
        // even before any collector appears.
        ProviderRegistry.Registration(
            InMeetingLayoutProvider::class.java, ProviderFactory { layoutProvider }
        ).register(this)
        val stateProvider = InMeetingStateProvider(MutableStateFlow(0))
        ProviderRegistry.Registration(
            InMeetingStateProvider::class.java, ProviderFactory { stateProvider }
        ).register(this)

        // The speaker view's and the custom page's providers: pip mode as PIPController reports
        // it, the video refresh after the co-operation view leaves, the window's status bar
        // height, and the share simulator's progress and width (none reported yet).
        val meetingPipProvider = MeetingPipProvider(pipModeFlow)
        ProviderRegistry.Registration(
            MeetingPipProvider::class.java, ProviderFactory { meetingPipProvider }
        ).register(this)
        val pipStateProvider = PipStateProvider(pipModeFlow)
        ProviderRegistry.Registration(
            PipStateProvider::class.java, ProviderFactory { pipStateProvider }
        ).register(this)
        val videoInfoProvider = MeetingVideoInfoProvider(cooperatorLeftFlow)
        ProviderRegistry.Registration(
            MeetingVideoInfoProvider::class.java, ProviderFactory { videoInfoProvider }
        ).register(this)
        // The status bar height is measured once, at registration time.
        val serviceProvider = InMeetingServiceProvider(MutableStateFlow(DisplayUtil.getStatusBarHeight(this)))
        ProviderRegistry.Registration(
            InMeetingServiceProvider::class.java, ProviderFactory { serviceProvider }
        ).register(this)
        val shareProvider = MeetingShareProvider(MutableStateFlow(0f))
        ProviderRegistry.Registration(
            MeetingShareProvider::class.java, ProviderFactory { shareProvider }
        ).register(this)
        val windowProvider = MeetingWindowProvider(MutableStateFlow(0))
        ProviderRegistry.Registration(
            MeetingWindowProvider::class.java, ProviderFactory { windowProvider }
        ).register(this)

        val panelStateProvider = InMeetingPanelProvider(panelStateFlow)
        ProviderRegistry.Registration(
            InMeetingPanelProvider::class.java, ProviderFactory { panelStateProvider }
        ).register(this)

        // Values emitted in the panel provider's scope are written into panelStateFlow on
        // lifecycleScope. They then reach every reader of that flow, including the layout
        // provider's progress.
        bindProviderScope(panelStateProvider, lifecycleScope) {
            panelStateFlow.emit(it)
        }
    }

    override fun initWindow(savedInstanceState: Bundle?) {
        // 去掉窗口默认背景
        window.setBackgroundDrawable(null)
        // Providers are in the registry before super.initWindow runs.
        installProvides()
        super.initWindow(savedInstanceState)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        // The rest of this method reads mInMeetingRootView, so the root view must be bound by the
        // time super.onCreated returns.
        super.onCreated(savedInstanceState)
        // Asks for Bluetooth permission on join, limited by the interval stored in shared
        // preferences.
        requestBluetoothPermissionOnJoin()
        // Registration activates the @Subscribe methods. That includes the sticky tips event,
        // which is delivered immediately if one was posted earlier.
        EventBus.getDefault().register(this)

        registerPhoneListener()

        registerReceiver()

        acquireWakeLock()
        setupToolbarCallback()
        setupTopPanelCallback()


        GLViewHelper.setDebugFlags(256)

        mInMeetingRootView.binding.floatWindowContainer.setWindowCleanup(mInMeetingRootView)

        initLayoutPlayer()

        mInMeetingRootView.setCallback(this)

        pipController.setToastView(findViewById<TextView>(R.id.pipToast))
        findViewById<FrameLayout>(R.id.inMeetingRootLayout).addOnLayoutChangeListener(pipController)

        // Saved state is restored only after the views and callbacks are wired, because restoring
        // touches the root view and the tips view.
        savedState?.let { restoreState(it) }
        // Runs with isRegister false here, whereas call-state changes run the same check with
        // true.
        checkPhoneStatePermission(false)

        SplitWindowManager.init()

        StatusBarUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.tmsdk_cooperation_bar_bg))

        WebCorePreloader.preInit()
    }

    // Builds the player controls once and hands them every view of the player layout. The
    // controller bar and the background both start in the large layout.
    private fun initLayoutPlayer() {
        // 初始化播放控制器对象
        val contr = InMeetingPlayerControls()
        mediaPlayerControls = contr
        contr.setPlayerLayout(findViewById<View>(R.id.layoutPlayer))
        contr.setCloseView(mInMeetingRootView.binding.inMeetingPlayerClose)
        // 获取播放界面View
        val inLayoutPlayer = mInMeetingRootView.binding.layoutPlayer
        contr.setTimeView(inLayoutPlayer.inMeetingPlayerTime)
        contr.setLoadingView(inLayoutPlayer.inMeetingTrailerLoading)
        contr.setControlLayout(inLayoutPlayer.inMeetingPlayerCtrLayout)
        contr.setBackgroundView(inLayoutPlayer.layoutPlayerBg)
        contr.setTextureView(inLayoutPlayer.inMeetingPlayerView)
        contr.setSeekBar(inLayoutPlayer.inMeetingPlayerSeekBar)
        contr.setSizeSwitchButton(inLayoutPlayer.inMeetingPlayerSizeSwitch)

        PlayerTextureViewManager.layoutControllerViewBig(inLayoutPlayer.inMeetingPlayerCtrLayout)
        PlayerTextureViewManager.layoutControllerViewBig(inLayoutPlayer.layoutPlayerBg)
    }

    fun getPlayerPosition(): Int {
        // Returns 0 when no player controls exist.
        return mediaPlayerControls?.getCurrentPosition() ?: 0
    }

    @Throws(IOException::class)
    fun playVideo(url: String) {
        // 显示播放器界面
        findViewById<View>(R.id.layoutPlayer).visibility = View.VISIBLE
        mediaPlayerControls?.let {
            PlayerTextureViewManager.layoutControllerViewBig(it.getControlLayout()!!)
            PlayerTextureViewManager.layoutControllerViewBig(it.getBackgroundView()!!)
            it.resetPlayState()
        }

        mediaPlayerControls?.seekTo(0)

        PlayerTextureViewManager.startPlayback(
            mInMeetingRootView.binding.layoutPlayer.inMeetingPlayerView, url
        )
    }

    fun setPlayerVisible(visible: Boolean) {
        // Hiding the player also stops MediaPlayerManager, so playback does not continue behind a
        // hidden player.
        mInMeetingRootView.binding.layoutPlayer.inMeetingPlayerRoot.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            MediaPlayerManager.stop()
        }
    }

    private fun setupToolbarCallback() {
        mInMeetingRootView.binding.rlInMeetingToolBar.setCallback(ToolbarModuleCallback(this))
    }

    private fun setupTopPanelCallback() {
        mInMeetingRootView.binding.rlInMeetingTopPanel.setCallback(TopPanelCallback(this))
    }

    // The controller is created only when the proximity-screen-off wake lock level is supported.
    // Otherwise the field stays null, and the resume, pause and destroy calls do nothing.
    private fun acquireWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (powerManager != null) {
            val isSupported = isWakeLockLevelSupported(powerManager)
            if (isSupported) {
                wakeLockController = WakeLockController(this)
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "is not support wake lock", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    // A NullPointerException from the power manager is logged and treated as unsupported.
    private fun isWakeLockLevelSupported(powerManager: PowerManager): Boolean {
        return try {
            powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
        } catch (e: NullPointerException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
            false
        }
    }

    // The whiteboard view kept by createWhiteBoardView. It stays null until a view implementing
    // WhiteBoardApi has been inflated.
    override val panelProvider: WhiteBoardApi?
        get() = whiteBoardApi

    // When immersive, the checks run in this order. An active whiteboard hides only the status
    // bar. The waiting room (state 2) or an interacting bullet provider keeps the system UI
    // visible. Without window focus nothing changes. Otherwise the system UI is hidden. Leaving
    // immersive always shows it.
    override fun onImmersiveChanged(isImmersive: Boolean) {
        if (isImmersive) {
            if (whiteBoardApi?.isActive() == true) {
                StatusBarUtil.setStatusBarVisible(this, false)
            } else if (state == 2) {
                StatusBarUtil.setSystemUiVisible(this, true)
            } else if (mInMeetingRootView.binding.floatContainer.bulletProvider?.isInteracting() == true) {
                StatusBarUtil.setSystemUiVisible(this, true)
            } else if (!windowFocused) {
                // 没有焦点时不进入沉浸式
            } else {
                StatusBarUtil.setSystemUiVisible(this, false)
            }
        } else {
            StatusBarUtil.setSystemUiVisible(this, true)
        }
    }

    // 从 activity 的 intent 参数中，取出某个字符串对应key的值
    private fun getStringOrNull(intent: Variant.Map, key: String): String? =
        if (intent.has(key)) intent.getString(key) else null

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (DebugConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, intent.toString(), null, "unknown_file", "unknown_method", 0)
        }
        // Any pending handler work, such as deferred panel dismissals, is dropped first.
        handler.removeCallbacksAndMessages(null)

        // The child_view_page extra opens the member, permission or hand-up panel. This runs even
        // when the intent carries no meeting code.
        if (intent.extras?.getString("child_view_page") == "members") {
            showMemberPanel()
        } else if (intent.extras?.getString("child_view_page") == "permissions") {
            WebinarPermissionFragment.showUpgradePermissionByEvent(this)
        } else if (intent.extras?.getString("child_view_page") == "handup") {
            WebinarHandupPanel.show(this)
        }

        // The parser's output is preferred and the raw extras are the fallback. A missing map or a
        // missing key gives an empty code, which ends handling.
        val intentMap = InMeetingIntentParser.parseParams(intent) ?: intent.extras?.toVariant()
        // 获取当前入会码
        val meetingCode = intentMap?.let { getStringOrNull(it, "meeting_code") } ?: ""
        LoggerHolder.log(6, LogTag.DEFAULT.name, "meetingCode: $meetingCode", null, "unknown_file", "unknown_method", 0)
        if (meetingCode.isEmpty()) {
            return
        }
        // The dispose flag defaults to true. When it is false the current meeting stays, and only
        // the logout flag (default false) can make it exit. In both cases no rejoin happens.
        val disposeMode =
            intent.getBooleanExtra(
                InMeetingController.INMEETING_DISPOSE_ACTIVITY_FOR_NEW_INTENT_FLAG, true
            )
        if (!disposeMode) {
            if (intent.getBooleanExtra(
                    InMeetingController.INMEETING_LOGOUT_FOR_NEW_INTENT_FLAG, false
                )
            ) {
                exitMeeting()
            }
            return
        }

        // 设置入会码
        mInMeetingRootView.meetingCode = meetingCode
        // 设置格式化入会码
        mInMeetingRootView.formattedMeetingCode =
            InMeetingIntentParser.parseParams(intent)?.getString("formatted_meeting_code") ?: ""

        // The formatted code set above comes only from the parser, so it is empty when the parser
        // returns null. rejoinMeeting then runs with the new codes.
        mInMeetingRootView.rejoinMeeting()
    }

    // Shown only when activityState is 2, which the log treats as resumed. The parameters go out
    // as a sticky event after show, so the fragment can pick them up whenever it registers.
    private fun showBusinessCardDetail(target: RouterFragmentTarget, params: Bundle?) {
        if (activityState != 2) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "activity not resume, state=$activityState", null, "unknown_file", "unknown_method", 0)
            return
        }
        val dialog = target.fragment.newInstance() as BaseBottomSheetFragment

        dialog.show(supportFragmentManager, "dialog_business_card_detail")

        val params = params?.toVariant()

        // 把个人名片的参数发送到个人名片界面
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: params = $params", null, "unknown_file", "unknown_method", 0)
        params?.let {
            EventBus.getDefault().postSticky(BusinessCardDetailEvent(it))
        }
    }

    // Uses the same resumed check. The list fragment gets fixed flags: back icon and bottom bar
    // shown, close icon hidden. The selected-card parameters follow as a sticky
    // BusinessCardSelectedEvent.
    private fun showBusinessCardList(target: RouterFragmentTarget, params: Bundle?) {
        if (activityState != 2) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "activity not resume, state=$activityState", null, "unknown_file", "unknown_method", 0)
            return
        }
        val fragment = target.fragment.newInstance() as Fragment
        val bundle = Bundle()
        bundle.putBoolean("show_back_icon", true)
        bundle.putBoolean("show_bottom", true)
        bundle.putBoolean("show_close_icon", false)
        fragment.arguments = bundle
        (fragment as BaseBottomSheetFragment).show(supportFragmentManager, "dialog_business_card_list")

        val params = params?.toVariant()

        // 把个人名片的参数发送到个人名片列表界面
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: params = $params", null, "unknown_file", "unknown_method", 0)
        params?.let {
            EventBus.getDefault().postSticky(BusinessCardSelectedEvent(it))
        }
    }

    // Uses the same resumed check, and no parameters are passed.
    private fun showBusinessCardSwitch(target: RouterFragmentTarget) {
        if (activityState != 2) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "activity not resume, state=$activityState", null, "unknown_file", "unknown_method", 0)
            return
        }
        val dialog = target.fragment.newInstance() as BaseBottomSheetFragment
        dialog.show(supportFragmentManager, "dialog_business_card_switch")
    }

    fun onMeetingInfoClick() {
        openMeetingInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys are written before super so they are in the bundle the base class saves.
        // tipsEnable records whether the tips view is on screen at this moment.
        outState.putBoolean("mediaStreamInited", mediaStreamInited)
        outState.putBoolean("tipsEnable", mInMeetingRootView.binding.xcastTipsView.isShown)
        outState.putInt("State", state)
        outState.putString("meeting_code", mInMeetingRootView.meetingCode)
        outState.putBoolean("startFloatingWindowActivity", startFloatingWindowActivity)
        outState.putInt("screenCaptureResultCode", screenCaptureResultCode)
        outState.putParcelable("screenCaptureResultData", screenCaptureResultData)
        super.onSaveInstanceState(outState)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "save meeting code: ${mInMeetingRootView.meetingCode}, state: $state",
            null, "unknown_file", "unknown_method", 0
        )
    }

    // Does nothing until AppCommon is loaded, so every field keeps its default. The layout type is
    // refreshed only for state 1 with the media stream up. Setting the tips view from the saved
    // flag also tells the view model.
    private fun restoreState(savedInstanceState: Bundle) {
        if (!AppCommonInitializer.appCommonLoaded) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "appCommon not loaded", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "restore: $savedInstanceState", null, "unknown_file", "unknown_method", 0)
        mediaStreamInited = savedInstanceState.getBoolean("mediaStreamInited")
        state = savedInstanceState.getInt("State")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "state: $state, init: $mediaStreamInited", null, "unknown_file", "unknown_method", 0)
        if (1 == state && mediaStreamInited) {
            mInMeetingRootView.refreshLayoutType()
        }
        setTipsEnabled(savedInstanceState.getBoolean("tipsEnable"))
        startFloatingWindowActivity = savedInstanceState.getBoolean("startFloatingWindowActivity", false)
        screenCaptureResultCode = savedInstanceState.getInt("screenCaptureResultCode")
        screenCaptureResultData = savedInstanceState.getParcelable("screenCaptureResultData")
    }

    // Example: a down at 1000 ms and an up at 1080 ms is 80 ms, under 100 ms. If the touch y of
    // 300 px lies below a 200 px top panel, the tips view is hidden. Every event still goes on to
    // super, so the tap also reaches the views.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (mInMeetingRootView.binding.xcastTipsView.visibility == View.VISIBLE) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownTime = System.currentTimeMillis()
            } else if (event.action == MotionEvent.ACTION_UP) {
                // 提示可见时，快速点击顶部面板以下的区域关闭提示
                if (System.currentTimeMillis() - touchDownTime < 100) {
                    if (event.y > mInMeetingRootView.binding.rlInMeetingTopPanel.height) {
                        // Hidden directly, so, unlike setTipsEnabled, this does not notify the
                        // view model.
                        mInMeetingRootView.binding.xcastTipsView.visibility = View.GONE
                    }
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }


    // Called with no argument, it toggles the tips view. Enabling also adds scrolling, and the new
    // value goes to the view model as command 4.
    private fun setTipsEnabled(enabled: Boolean = !mInMeetingRootView.binding.xcastTipsView.isShown) {
        mInMeetingRootView.binding.xcastTipsView.visibility = if (enabled) View.VISIBLE else View.GONE
        mInMeetingRootView.binding.xcastTipsView.movementMethod = if (enabled) ScrollingMovementMethod() else null
        mInMeetingRootView.viewModel.handle(4, Variant.ofBoolean(enabled))
    }

    override fun onResume() {
        super.onResume()
        // Example: resumed at 1000 ms, paused at 61000 ms with another app's task on top, resumed
        // at 91000 ms. That adds 60000 ms to the foreground total and 30000 ms to the background
        // total, and a new foreground interval opens at 91000.
        if (pauseStartTime > 0) {
            val now = System.currentTimeMillis()
            backgroundDuration += now - pauseStartTime
            pauseStartTime = 0
        }
        if (resumeStartTime == 0L) {
            resumeStartTime = System.currentTimeMillis()
        }

        lifecycleScope.launch {
            resumedFlow.emit(true)
        }

        // The wake lock resumes and the screen stays on only while the activity is in front;
        // onPause undoes both.
        wakeLockController?.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        InMeetingForegroundService.onActivityResumed()
        InMeetingForegroundService.refreshForeground()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppResumed(event: ApplicationResumedEvent) {
        // Video views pause and resume with the whole application, not with this activity.
        GLSingleVideoView.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppPause(event: ApplicationPausedEvent) {
        GLSingleVideoView.onPause()
    }

    override fun onPause() {
        super.onPause()
        // When this app's own task is still on top, no interval closes and foreground time keeps
        // running.
        if (!isAppInForeground()) {
            val now = System.currentTimeMillis()
            if (resumeStartTime > 0) {
                foregroundDuration += now - resumeStartTime
                resumeStartTime = 0
            }
            pauseStartTime = System.currentTimeMillis()
        }

        lifecycleScope.launch {
            resumedFlow.emit(false)
        }

        wakeLockController?.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        InMeetingForegroundService.onActivityPaused()
        // While finishing, the toolbar is detached from the root view before destruction.
        if (isFinishing && !isDestroyed) {
            val inMeetingRoot = findViewById<InMeetingView>(R.id.inMeetingRootView)
            inMeetingRoot?.removeView(mInMeetingRootView.binding.rlInMeetingToolBar)
        }
    }

    override fun finish() {
        super.finish()
        if (!finishAnimationDisabled) {
            // The slide-out transition is applied right after super.finish, as
            // overridePendingTransition requires.
            overridePendingTransition(0, R.anim.tmsdk_inmeeting_slide_out)
        }
    }

    override fun onDestroy() {
        // The root view is always torn down once activityState is above 0. Command 39 is sent only
        // if its view model is still attached at that point.
        if (activityState > 0) {
            findViewById<InMeetingView>(R.id.inMeetingRootView)?.run {
                onDestroy()
                if (this.isViewModelAttached) {
                    this.viewModel.handle(39)
                }
            }
        }

        EventBus.getDefault().unregister(this)

        wakeLockController?.onDestroy()

        unregisterPhoneListener()

        DeviceStateMonitor.release(this)

        DeviceStateMonitor.unregisterListener(this)

        mediaPlayerControls?.destroy()

        // The receiver is unregistered at most once, and the field is cleared so a second pass
        // skips it.
        bluetoothReceiver?.let {
            unregisterReceiver(it)
            bluetoothReceiver = null
        }

        findViewById<FrameLayout>(R.id.inMeetingRootLayout)?.removeOnLayoutChangeListener(pipController)

        // Durations are sent in whole seconds using integer division, so 65432 ms becomes "65".
        // foreback "1" carries the background total and "0" the foreground total.
        Statistics.stat(
            "e#meeting_page#all#exposure",
            mutableMapOf(
                "foreback" to "1",
                "duration" to (backgroundDuration / 1000).toString()
            )
        )

        Statistics.stat(
            "e#meeting_page#all#exposure",
            mutableMapOf(
                "foreback" to "0",
                "duration" to (foregroundDuration / 1000).toString()
            )
        )

        // All counters are reset after reporting, so the same time is never reported twice.
        resumeStartTime = 0
        pauseStartTime = 0
        foregroundDuration = 0
        backgroundDuration = 0

        InMeetingForegroundService.stop()
        super.onDestroy()
        // Queued handler work is cleared after super.onDestroy, so nothing still queued runs
        // afterward.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 判断栈顶 task 的 Activity 是否属于本应用
     */
    private fun isAppInForeground(): Boolean {
        // 获取Activity管理器
        val activityManager = AppContextHolder.getAppContext()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // 判断版本
        return if (Build.VERSION.SDK_INT >= 23) {
            // Reads only the top task and compares its top activity's package with this app's
            // package. Below API 23 the result is always false, so there onPause never closes a
            // foreground interval.
            val runningTask = activityManager.getRunningTasks(1)
            //栈顶的task
            val topActivity: ComponentName? = runningTask.getOrNull(0)?.topActivity
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "top Activity = ${runningTask.getOrNull(0)?.topActivity?.className} applicationContext.packageName = ${applicationContext.packageName}",
                null, "unknown_file", "unknown_method", 0
            )
            // A missing task or activity gives null, which never equals the package name, so the
            // result is false.
            topActivity?.packageName == applicationContext.packageName
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "isMainProcessAlive os not support", null, "unknown_file", "unknown_method", 0)
            return false
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "mOrientation = $mOrientation orientation = ${newConfig.orientation}",
            null, "unknown_file", "unknown_method", 0
        )
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "screenWidth = ${DisplayUtil.getScreenWidth(this)}, screenHeight = ${DisplayUtil.getScreenHeight(this)}",
            null, "unknown_file", "unknown_method", 0
        )
        val root = findViewById<InMeetingView>(R.id.inMeetingRootView)
        // The content layout receives the new configuration before the player layout is adjusted,
        // and the foreground notification is refreshed afterward.
        root?.binding?.contentLayout?.updateConfiguration(newConfig)

        // 设置底层播放布局
        applyOrientationLayout(newConfig)

        InMeetingForegroundService.refreshForeground()
    }

    // Acts only when given a configuration and player controls that have a control layout.
    // Landscape places the guide view 5 dp above the bottom and portrait 29 dp; any other
    // orientation value changes nothing.
    fun applyOrientationLayout(newConfig: Configuration?) {
        if (newConfig != null && mediaPlayerControls?.getControlLayout() != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                PlayerTextureViewManager.applyPlayerLayout(true, mediaPlayerControls)
                mediaPlayerControls?.refreshLayout(0)
                mInMeetingRootView.binding.guideFloatingView.setMarginBottom(DimenUtil.dp2px(5))
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                PlayerTextureViewManager.applyPlayerLayout(false, mediaPlayerControls)
                mediaPlayerControls?.refreshLayout(0)
                mInMeetingRootView.binding.guideFloatingView.setMarginBottom(DimenUtil.dp2px(29))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 10001 is the overlay settings page and 10002 is screen capture consent.
        // 10008 is a pip permission result that is only logged. 10101 is forwarded on EventBus as
        // an ActivityResultEvent.
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 is handled only while startFloatingWindowActivity is set. Capture then starts
        // whether or not the overlay permission was granted.
        if (requestCode == 10001 && startFloatingWindowActivity) {
            startFloatingWindowActivity = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "floatingWindow permission authorized", null, "unknown_file", "unknown_method", 0)
                    floatingWindowPermitted = true
                } else {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "floatingWindow permission denied by user", null, "unknown_file", "unknown_method", 0)
                    floatingWindowPermitted = false
                }
                postCaptureStart()
            }
        } else if (requestCode == 10002) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "share screen: request screen capture permission result: $resultCode",
                null, "unknown_file", "unknown_method", 0
            )
            // Consent moves on to the overlay step. Refusal posts ScreenCaptureDeniedEvent and
            // stores nothing.
            if (resultCode == Activity.RESULT_OK) {
                screenCaptureResultCode = -1
                screenCaptureResultData = data
                requestFloatingWindowPermission()
            } else {
                // 请求屏幕共享授权失败
                EventBus.getDefault().post(ScreenCaptureDeniedEvent())
            }
        } else if (requestCode == 10008) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "request pip permission result:${resultCode}", null, "unknown_file", "unknown_method", 0)
        } else if (requestCode == 10101) {
            EventBus.getDefault().post(ActivityResultEvent(requestCode, resultCode, data))
        }
    }

    // Set through setIUListener.
    private var iuListener: IUListener? = null

    override fun setIUListener(listener: IUListener) {
        iuListener = listener
    }

    override fun createWhiteBoardView(): View {
        // Inflates the whiteboard module into its stub by class name. A view implementing
        // WhiteBoardApi is kept, and its toolbar, menu and state callbacks are added to the root
        // view.
        val view = ModuleViewInflater.inflateModuleView(
            this,
            mInMeetingRootView.binding.rlInMeetingWhiteBoardStub,
            "com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardView"
        )

        if (view is WhiteBoardApi) {
            whiteBoardApi = view
            mInMeetingRootView.addWhiteBoardCallback(view.getToolbarCallback())
            mInMeetingRootView.addWhiteBoardCallback(view.getMenuCallback())
            mInMeetingRootView.addWhiteBoardCallback(view.getStateCallback())
        }
        return view
    }

    override fun createCooperationView(): View {
        return ModuleViewInflater.inflateModuleView(
            this,
            mInMeetingRootView.binding.clInmeetingCooperationStub,
            "com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingCooperationView"
        )
    }

    override fun createInRoomsView(): View {
        return ModuleViewInflater.inflateModuleView(
            this,
            mInMeetingRootView.binding.screenShareInitInRoomsSub,
            "com.tencent.wemeet.module.screenshare.view.InRoomsMeetingView"
        )
    }

    override fun createCaptionView(): View? {
        // Reuses the caption view when its stub has already been inflated. Any exception while
        // finding or inflating the view returns null.
        return try {
            if (mInMeetingRootView.isInMeetingCaptionStubInflate) {
                findViewById<View>(BaseR.id.inMeetingCaption)
            } else {
                ModuleViewInflater.inflateModuleView(
                    this,
                    mInMeetingRootView.binding.captionStub,
                    "com.tencent.wemeet.module.caption.view.CaptionView"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, "inMeetingCaption is not find", null, "unknown_file", "unknown_method", 0)
            null
        }
    }

    override fun createThirdAppCooperationView(): View {
        return ModuleViewInflater.inflateModuleView(
            this,
            mInMeetingRootView.binding.cooperationView,
            "com.tencent.wemeet.module.appbox.view.ThirdAppCooperationView"
        )
    }

    override fun createInteractiveViews() {
        // Each view is inflated only while its stub still has a parent. A stub that has already
        // left the hierarchy is skipped, so repeat calls do nothing.
        createInteractiveEmojiView()
        createInteractiveAnimView()
    }

    private fun createInteractiveEmojiView() {
        if (mInMeetingRootView.binding.interactiveEmojiStub.parent == null) {
            return
        }
        ModuleViewInflater.inflateModuleView(
            mInMeetingRootView.context,
            mInMeetingRootView.binding.interactiveEmojiStub,
            "com.tencent.wemeet.module.member.view.FloatingInteractiveEmojiRecyclerView"
        )
    }

    private fun createInteractiveAnimView() {
        if (mInMeetingRootView.binding.interactiveAnimStub.parent == null) {
            return
        }
        ModuleViewInflater.inflateModuleView(
            mInMeetingRootView.context,
            mInMeetingRootView.binding.interactiveAnimStub,
            "com.tencent.wemeet.module.member.view.InteractiveAnimPlayerContainer"
        )
    }

    override fun createInteractiveGuideView() {
        createInteractiveGuideParentView()
    }

    private fun createInteractiveGuideParentView() {
        if (mInMeetingRootView.binding.interactiveGuideStub.parent == null) {
            return
        }
        ModuleViewInflater.inflateModuleView(
            mInMeetingRootView.context,
            mInMeetingRootView.binding.interactiveGuideStub,
            "com.tencent.wemeet.module.member.view.interactive.InteractiveGuideParentView"
        )
    }

    override val activityInMeetingRoot: InMeetingActivity
        get() = this

    override fun setInteractiveEmojiAnimVisible(visible: Boolean) {
        mInMeetingRootView.setInteractiveEmojiAnimVisible(visible)
    }

    override fun setInteractiveGuideVisible(visible: Boolean) {
        mInMeetingRootView.setInteractiveGuideVisible(visible)
    }

    override fun onInteractiveData(data: Variant.Map) {
        mInMeetingRootView.handleInteractiveData(data)
    }

    override fun onEmojiPanelVisibilityChanged(visible: Boolean) {
        mInMeetingRootView.onEmojiPanelVisibilityChanged(visible)
    }

    override fun onInteractiveBarVisibilityChanged(visible: Boolean) {
        mInMeetingRootView.onInteractiveBarVisibilityChanged(visible)
    }

    override fun addMoreMenuViews(views: List<View>) {
        mInMeetingRootView.binding.rlInMeetingToolBar.reSetupViewPager(views)
    }

    override fun onBulletVisibilityChanged(visibility: Int) {
        // Showing also sets the root background colour before the root view is notified.
        val bulletView = mInMeetingRootView.binding.floatContainer.bulletProvider
        bulletView?.onVisibilityChanged(visibility)

        if (visibility == View.VISIBLE) {
            mInMeetingRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.tmsdk_in_meeting_background))
            mInMeetingRootView.onBulletShown()
        } else {
            mInMeetingRootView.onBulletHidden()
        }
    }

    override fun onCooperationVisibilityChanged(visibility: Int) {
        // The bullet provider follows cooperation visibility as well. cooperatorLeftFlow becomes
        // true for both GONE and INVISIBLE, and only the visible case emits on meetingEventFlow.
        val bulletView = mInMeetingRootView.binding.floatContainer.bulletProvider
        bulletView?.onVisibilityChanged(visibility)
        cooperatorLeftFlow.value = visibility != View.VISIBLE
        if (visibility == View.VISIBLE) {
            lifecycleScope.launch {
                meetingEventFlow.emit(View.VISIBLE)
            }
        }
    }

    // Worked example with a tray height H of 120 px and a button margin of 24 px. Showing sets
    // translationY to 120 and the bullet bottom margin to 144. Hiding sets translationY to 0
    // whatever its current value. In the hidden case the margin is 24.
    override fun onCooperationBarVisibilityChanged(visible: Boolean) {
        val trayHeight =
            resources.getDimensionPixelOffset(BaseR.dimen.tmsdk_cooperation_bar_container_height).toFloat()
        mInMeetingRootView.binding.floatContainer.translationY = if (visible) trayHeight else 0f
        val buttonMargin =
            resources.getDimensionPixelOffset(BaseR.dimen.tmsdk_core_corner_button_group_margin_bottom)

        val buttonTargetY = if (visible) trayHeight + buttonMargin else buttonMargin.toFloat()
        mInMeetingRootView.binding.floatContainer.bulletProvider?.setBottomMargin(buttonTargetY.toInt())
    }

    // Every path ends in a capture start except the settings launch, which defers it to
    // onActivityResult. Below Android M the overlay permission is treated as granted.
    private fun requestFloatingWindowPermission() {
        logInfo("share screen: requestFloatingWindowPermission")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(applicationContext)) {
                try {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + applicationContext.packageName)
                    )
                    // The flag is set only after the launch succeeds. If startActivityForResult
                    // throws, the exception is logged and capture starts without the overlay
                    // permission.
                    startActivityForResult(intent, 10001)
                    startFloatingWindowActivity = true
                } catch (e: Exception) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "Exception:$e", null, "unknown_file", "unknown_method", 0)
                    floatingWindowPermitted = false
                    postCaptureStart()
                }
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "floatingWindow permission authorized", null, "unknown_file", "unknown_method", 0)
                floatingWindowPermitted = true
                postCaptureStart()
            }
        } else {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "android buildNo <6.0, default has floatingWindow permission",
                null, "unknown_file", "unknown_method", 0
            )
            floatingWindowPermitted = true
            postCaptureStart()
        }
    }

    private fun postCaptureStart() {
        logInfo("share screen: get Floating permission  --> startCapture")
        // The event carries the stored capture result code and data; the data is null when no
        // consent has been stored.
        EventBus.getDefault().post(CaptureStartEvent(true, false, screenCaptureResultCode, screenCaptureResultData))
    }

    // Example with the default interval of 172800000 ms after a denial at time T: nothing happens
    // before T plus the interval, and the rationale shows after it. A stored interval of 0 or less
    // falls back to the default. With no denial time stored, the time is 0 and the check passes.
    // After showing, the ignore flag is reset to false.
    private fun requestBluetoothPermissionOnJoin() {
        if (!needBluetoothPermission()) return

        val lastTimeDenied = SharedPreferencesProvider.get(AppContextHolder.getAppContext())
            .getLong("wemeet_bluetooth_permission_time", 0L)
        // 默认间隔 48 小时
        var limitTime = SharedPreferencesProvider.get(AppContextHolder.getAppContext())
            .getLong("wemeet_bluetooth_permission_interval", 172800000L)
        limitTime = if (limitTime > 0) limitTime else 172800000L

        if (System.currentTimeMillis() - lastTimeDenied < limitTime) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "bluetooth permission request ignore, lastDeniedTime=$lastTimeDenied",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }

        val dialogType = ICustomPermissionHandler.Companion.RationaleDialogType.BLUETOOTH_PERMISSION_GUIDE_TYPE_JOIN_MEETING
        showBluetoothRationale(dialogType)

        SharedPreferencesProvider.get(AppContextHolder.getAppContext()).edit()
            .putBoolean("wemeet_ignore_check_bluetooth_permission", false).apply()
    }

    fun checkBluetoothPermissionOnClick() {
        // Skipped while the ignore flag is set; this class only ever writes false to that key.
        // Otherwise the click rationale shows if the permission is still needed.
        val ignoreCheckPermission = SharedPreferencesProvider.get(AppContextHolder.getAppContext())
            .getBoolean("wemeet_ignore_check_bluetooth_permission", false)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "bluetooth permission, ignoreCheckPermission=" + ignoreCheckPermission,
            null, "unknown_file", "unknown_method", 0
        )
        if (ignoreCheckPermission) return

        if (needBluetoothPermission()) {
            val dialogType = ICustomPermissionHandler.Companion.RationaleDialogType.BLUETOOTH_PERMISSION_GUIDE_TYPE_CLICK
            showBluetoothRationale(dialogType)
        }
    }

    private fun needBluetoothPermission(): Boolean {
        // True only on Android S and later with a present, enabled adapter, and only when either
        // BLUETOOTH_CONNECT or BLUETOOTH_SCAN is still missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "This device does not support bluetooth", null, "unknown_file", "unknown_method", 0)
            return false
        } else if (!bluetoothAdapter.isEnabled) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "This device  bluetooth adapter disable", null, "unknown_file", "unknown_method", 0)
            return false
        }
        val connectPermissionGranted = this.isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
        val scanPermissionGranted = this.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)
        if (connectPermissionGranted && scanPermissionGranted) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "bluetooth permission all granted", null, "unknown_file", "unknown_method", 0)
            return false
        }
        return true
    }

    private fun showBluetoothRationale(dialogType: ICustomPermissionHandler.Companion.RationaleDialogType) {
        val appName = AppNameHelper.getAppName(this)
        val rationale = getString(BaseR.string.tmsdk_permission_blue_connect_rationale, appName)
        val settingMessage = getString(BaseR.string.tmsdk_permission_blue_connect_settings)
        // The handler carries the settings text, the rationale and the dialog type;
        // addPermissionHandler hands it to the base activity.
        val permissionHandle = BluetoothPermissionHandler(settingMessage, rationale, dialogType)

        this.addPermissionHandler(permissionHandle)
    }

    override fun showCustomRationaleDialog(
        permissionHandler: PermissionHandler,
        customRationaleDialogType: ICustomPermissionHandler.Companion.RationaleDialogType,
        userPermitPermission: () -> Unit
    ) {
        // Both Bluetooth types show the same dialog: positive runs userPermitPermission and
        // negative cancels the handler. Only the join type also resets the ignore flag, and any
        // other type shows nothing.
        if (customRationaleDialogType ==
            ICustomPermissionHandler.Companion.RationaleDialogType.BLUETOOTH_PERMISSION_GUIDE_TYPE_JOIN_MEETING
        ) {
            WmDialog(this).also { dialog ->
                dialog.setMessage(
                    getString(BaseR.string.tmsdk_permission_blue_connect_rationale, AppNameHelper.getAppName(this))
                )
                dialog.setPositiveButton { userPermitPermission() }
                dialog.setNegativeButton { permissionHandler.cancel() }
            }.show()
            SharedPreferencesProvider.get(AppContextHolder.getAppContext()).edit()
                .putBoolean("wemeet_ignore_check_bluetooth_permission", false).apply()
        }
        if (customRationaleDialogType ==
            ICustomPermissionHandler.Companion.RationaleDialogType.BLUETOOTH_PERMISSION_GUIDE_TYPE_CLICK
        ) {
            WmDialog(this).also { dialog ->
                dialog.setMessage(
                    getString(BaseR.string.tmsdk_permission_blue_connect_rationale, AppNameHelper.getAppName(this))
                )
                dialog.setPositiveButton { userPermitPermission() }
                dialog.setNegativeButton { permissionHandler.cancel() }
            }.show()
        }
    }

    private fun checkPhoneStatePermission(isRegister: Boolean) {
        // Returns at once when permission requests are disabled. On Android S and later without
        // READ_PHONE_STATE, the rationale request is made only if the interval has passed;
        // otherwise nothing happens. With the permission, or on older versions, the call state is
        // refreshed directly.
        if (!isPermissionRequestEnabled()) return

        val lastTimeDenied = SharedPreferencesProvider.get(AppContextHolder.getAppContext())
            .getLong("wemeet_phone_permission_time", 0L)
        // 默认间隔 48 小时
        val limitTime =
            SharedPreferencesProvider.get(AppContextHolder.getAppContext())
                .getLong("wemeet_phone_permission_interval", 172800000L).takeIf { it > 0 }
                ?: 172800000L
        // Strictly greater than the interval. With the default interval, a denial 50 hours ago
        // shows the dialog; a denial exactly 48 hours ago does not.
        val showDialog = System.currentTimeMillis() - lastTimeDenied > limitTime

        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "need show phone permission dialog : $showDialog , limitTime=$limitTime",
            null, "unknown_file", "unknown_method", 0
        )
        if (!this.isPermissionGranted(Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (showDialog) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "request read phone state permission", null, "unknown_file", "unknown_method", 0)
                val appName = AppNameHelper.getAppName(this)
                val rationale = getString(BaseR.string.tmsdk_permission_call_phone_rationale, appName)
                val settingsText = getString(BaseR.string.tmsdk_permission_call_phone_settings)

                requestPermissionWithRationale(
                    Manifest.permission.READ_PHONE_STATE, rationale, settingsText, PhonePermissionCallback(this, isRegister)
                )
            }
        } else {
            updatePhoneCallState(isRegister)
        }
    }

    private fun updatePhoneCallState(isRegister: Boolean) {
        // The call state is refreshed on the IO dispatcher, off the main thread.
        MainCoroutineScope.launch(Dispatchers.IO) {
            PhoneCallStateDispatcher.refreshCallState(isRegister)
        }
    }

    override fun exitMeeting() {
        // The log carries the security summary, its digest and the keyboard visibility; the
        // toolbar then performs the actual exit.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${SecurityStatus.getSummary()}, ${StringUtil.digest(SecurityStatus.getSummary())}, visible ${KeyboardHelper.isKeyboardVisible(this)}",
            null, "unknown_file", "unknown_method", 0
        )

        mInMeetingRootView.binding.rlInMeetingToolBar.exitMeeting()
    }

    override fun requestEndMeeting() {
        mInMeetingRootView.requestEndMeeting()
    }

    override fun isInWaitingRoom(): Boolean = inWaitingRoom


    override fun onBackPressed() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        // Order of handling: a showing sheet is dismissed and consumes the press. A hidden toolbar
        // and top panel are shown again without consuming it. A meeting fragment may then consume
        // it. Otherwise the meeting is exited. super.onBackPressed is never called.
        if (mInMeetingRootView.binding.rlInMeetingToolBar.dismissSheetIfShowing()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "back pressed dismiss more menu", null, "unknown_file", "unknown_method", 0)
            return
        }

        if (!mInMeetingRootView.binding.rlInMeetingToolBar.isViewVisible()) {
            mInMeetingRootView.binding.rlInMeetingToolBar.showToolbar()
            mInMeetingRootView.showTopPanel()
        }

        if (dispatchBackToFragment()) {
            return
        }

        exitMeeting()
    }

    // 返回按键交给fragment自己处理
    private fun dispatchBackToFragment(): Boolean {
        // Only a BaseMeetingFragment in meetingDialogContainer is asked, and its dispatchBack
        // result decides the outcome.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.meetingDialogContainer) as? BaseMeetingFragment
                ?: return false
        return fragment.dispatchBack(fragment)
    }

    private fun checkViewIsCovered(view: View) {
        val hasFragment = supportFragmentManager.fragments.any {
            it is BottomSheetFragment || it is BaseMeetingFragment
        }
        val isShown = view.isShown

        val hasOtherWindow = FloatWindowUtil.hasSiblingWindows(this)

        // 不可见的view global rect会为空
        val globalVisible = view.getGlobalVisibleRect(Rect())

        // more menu
        val isMoreMenuShowing = mInMeetingRootView.binding.rlInMeetingToolBar.isSheetShowing()

        val lifecycleResumed = lifecycle.currentState == Lifecycle.State.RESUMED

        // 等候入会
        val isInWaitingRoom = state == 2

        // The bullet provider counts as covered if any of these holds: the view is not shown, a
        // sheet or meeting fragment exists, a sibling window exists, the more-menu sheet is
        // showing, the lifecycle is not resumed, there is no visible global rect, or the page is
        // in the waiting room.
        val res = !isShown || hasFragment || hasOtherWindow ||
                isMoreMenuShowing || !lifecycleResumed || !globalVisible ||
                isInWaitingRoom
        val str = "checkViewIsCovered:$res, isShown:$isShown, hasFragment:$hasFragment" +
                ", hasOtherWindow:$hasOtherWindow, resume:$lifecycleResumed, globalVisible:$globalVisible" +
                ", isMoreMenuShowing:$isMoreMenuShowing, isInWaitingRoom:$isInWaitingRoom"
        LoggerHolder.log(6, LogTag.DEFAULT.name, str, null, "unknown_file", "unknown_method", 0)
        mInMeetingRootView.binding.floatContainer.bulletProvider?.setCovered(res)
    }


    // Sticky subscription, so the last posted event is also delivered on registration. Each event
    // toggles the tips view rather than setting a given value.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onXcastTipsVisibleChangeEvent(event: XcastTipsVisibleChangeEvent) {
        setTipsEnabled()
    }

    fun updateWakeLockState(visible: Boolean) {
        wakeLockController?.updateWakeLockState(visible)
    }

    // The in-meeting boolean prop (InMeetingPrimitivePropHandler) drives the proximity wake lock.
    fun onBooleanPropChanged(value: Boolean) {
        updateWakeLockState(value)
    }

    override fun openMeetingInfo() {
        MeetingInfoPanel.show(this)
    }

    override fun closeMeetingInfo() {
        MeetingInfoPanel.dismiss(this)
    }

    override fun popFragmentRoute(route: FragmentRoute) {
        // Mirrors pushFragmentRoute for the schemes that need closing; unknown schemes are
        // ignored.
        super.popFragmentRoute(route)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "scheme = ${route.scheme}", null, "unknown_file", "unknown_method", 0)
        when (route.scheme) {
            "wemeet://page/simultaneous/setting" -> {
                BaseBottomSheetFragment.dismissByTag(route.scheme, this)
            }
            "wemeet://page/inmeeting/member_list" -> {
                dismissMemberPanel()
            }
            "wemeet://page/inmeeting/chat" -> {
                dismissUserChat()
            }
            "wemeet://page/user_change_nickname" -> {
                dismissChangeNickName()
            }
            "wemeet://page/inmeeting/member/specified_host_list" -> {
                EventBus.getDefault().post(SpecifiedHostListCloseEvent(route.params))
            }
            else -> {}
        }
    }

    private fun showMemberListWithParams(bundle: Bundle) {
        // As the helpers here post it, MemberListShowEvent's first flag is true only for the
        // hand-up panel and its second only for the invite list.
        EventBus.getDefault().post(MemberListShowEvent(false, false, bundle))
    }

    private fun showInviteList(params: Bundle) {
        EventBus.getDefault().post(MemberListShowEvent(false, true, params))
    }


    override fun showMemberPanel() {
        EventBus.getDefault().post(MemberListShowEvent(false, false))
    }

    override fun showHandupPanel() {
        EventBus.getDefault().post(MemberListShowEvent(true, false))
    }

    override fun dismissMemberPanel() {
        EventBus.getDefault().post(MemberListDismissEvent(false))
    }

    override fun showUserChat(params: Bundle?) {
        // Records in params where chat was opened from: 0 by default, 1 with the member list, 2
        // with webinar members, 3 with the hand-up list. Later checks win, so with both the member
        // list and the hand-up list present the value is 3. Null params record nothing.
        var from =
            supportFragmentManager.findFragmentByTag("dialog_meeting_users")
        params?.putInt("from", 0)
        if (from != null) {
            params?.putInt("from", 1)
        }
        val to = supportFragmentManager.findFragmentByTag("wemeet://page/inmeeting/webinar_members")
        if (to != null) {
            params?.putInt("from", 2)
        }

        val handup = supportFragmentManager.findFragmentByTag("dialog_webinar_handup_users")
        if (handup != null) {
            params?.putInt("from", 3)
        }

        // The panel dismissals are posted and run after this call returns; onNewIntent and
        // onDestroy can cancel them before then.
        handler.post {
            WebinarHandupPanel.dismiss(this)
            EventBus.getDefault().post(MemberListDismissEvent(false))
            EventBus.getDefault().post(MemberListDismissEvent(true))
        }
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, "is support split screen = ${SplitWindowManager.isSplitScreenSupported()}",
            null, "unknown_file", "unknown_method", 0
        )
        // On tablets with split screen, chat goes to the view model as command 61. Everywhere else
        // UserChatLauncher opens it in lifecycleScope.
        if (DeviceTypeUtil.isTablet() && SplitWindowManager.isSplitScreenSupported()) {
            mInMeetingRootView.viewModel.handle(61)
        } else {
            lifecycleScope.launch {
                UserChatLauncher.show(this@InMeetingActivity, params)
            }
        }
    }

    override fun dismissUserChat() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        lifecycleScope.launch {
            UserChatLauncher.dismiss()
        }
    }

    // The from value recorded by showUserChat decides where back leads. 1 and 2 post
    // UserChatBackEvent for the member list and webinar members, 3 reopens the hand-up panel, and
    // 0 only logs.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChatBackClick(event: UserChatBackClickEvent) {
        dismissUserChat()
        when (event.from) {
            0 -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "SHOW_USER_CHAT_FROM_TYPE_UN_KNOW", null, "unknown_file", "unknown_method", 0)
            }
            1 -> {
                EventBus.getDefault().post(UserChatBackEvent(false))
            }
            2 -> {
                EventBus.getDefault().post(UserChatBackEvent(true))
            }
            3 -> {
                WebinarHandupPanel.show(this)
            }
            else -> {}
        }
    }

    private fun showChatNotice(params: Bundle?) {
        lifecycleScope.launch {
            ChatNoticeLauncher.show(this@InMeetingActivity, params)
        }
    }

    private fun showChangeNickName(params: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showChangeNickName", null, "unknown_file", "unknown_method", 0)
        EventBus.getDefault().post(ChangeNickNameEvent(params, this))
    }

    private fun dismissChangeNickName() {
        EventBus.getDefault().post(
            ChangeNickNameDismissEvent(this)
        )
    }

    override fun dismissHandupPanel() {
        EventBus.getDefault().post(MemberListDismissEvent(true))
    }


    // Starts true, is updated on every focus change, and is read by onImmersiveChanged.
    private var windowFocused: Boolean = true

    // Startup timing is ended and uploaded on every focus change. On tablets with split screen,
    // regaining focus re-applies immersive mode after 700 ms.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocused = hasFocus
        StartupTimeStatisticUtil.endSceneTrace("main")
        StartupTimeStatisticUtil.uploadStartupTime(StartupTimeStatisticUtil.StartSceneType.SCENE_LINK_TO_INMEETING)
        if (hasFocus && DeviceTypeUtil.isTablet() && SplitWindowManager.isSplitScreenSupported()) {
            hasWindowFocus()
            AppContextHolder.runOnMainDelayed(700) {
                onImmersiveChanged(true)
            }
        }
    }

    // The callback from the latest onResult receives the dismiss, click and update calls until
    // onGiftCardsCleared drops it.
    override fun onResult(items: Variant.List, cb: GiftCardHelper.Callback?) {
        GiftCardHelper.show(this, items)
        giftCardCallback = cb
    }

    override fun onGiftCardsDismissed() {
        giftCardCallback?.onCardListDismiss()
    }

    override fun onGiftCardSelected(cardId: String, cardItem: Variant) {
        giftCardCallback?.onCardItemClick(cardId, cardItem)
    }

    override fun onGiftCardsUpdated(items: Variant.List) {
        giftCardCallback?.onRegisterCardIds(items)
    }

    override fun onGiftCardsCleared() {
        giftCardCallback = null
    }

    // Each newly attached fragment is judged on its own here, while clearHostState rescans every
    // fragment.
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        checkFragmentState(fragment)
    }

    override fun clearHostState() {
        checkFragmentState()
    }



    // Returns the view only when it exists and its view model is attached; otherwise null.
    private fun <R : StatefulViewModel, T : MVVMView<R>> checkAttached(view: T?): T? {
        return if (view == null || !view.isViewModelAttached) {
            null
        } else {
            view
        }
    }

    // A bottom sheet or meeting fragment hides the toolbar, and anything else shows it. Nothing
    // happens while the toolbar's view model is detached.
    private fun checkFragmentState(fragment: Fragment? = null) {
        val hasFragment = if (fragment != null) {
            fragment is BottomSheetFragment || fragment is BaseMeetingFragment
        } else {
            supportFragmentManager.fragments.any {
                it is BottomSheetFragment || it is BaseMeetingFragment
            }
        }

        // 有弹窗类 fragment 时隐藏工具栏，否则显示
        findViewById<InMeetingView>(R.id.inMeetingRootView)?.let { root ->
            checkAttached(root.binding.rlInMeetingToolBar)
                ?.run { if (hasFragment) hideToolbar() else showToolbar() }
        }
    }

    // 监听蓝牙开关状态变化
    private fun registerReceiver() {
        // Created and registered only once. When Bluetooth turns on, the join-time request runs
        // again under the same interval rule. Android 13 and later need an explicit export flag,
        // given here as RECEIVER_EXPORTED.
        if (bluetoothReceiver == null) {
            bluetoothReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                        requestBluetoothPermissionOnJoin()
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver(bluetoothReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                this.registerReceiver(bluetoothReceiver, filter)
            }
        }
    }

    // The dispatcher receives this activity only once, but listen runs on every call. onDestroy
    // and releaseController undo both, and listen with mask 0 (PhoneStateListener.LISTEN_NONE)
    // stops the call-state updates.
    private fun registerPhoneListener() {
        if (!phoneListenerRegistered) {
            PhoneCallStateDispatcher.addListener(this)
        }
        PhoneStatusTools.listen(
            AppContextHolder.getAppContext(),
            PhoneCallStateDispatcher, PhoneStateListener.LISTEN_CALL_STATE,
        )
        phoneListenerRegistered = true
    }

    private fun unregisterPhoneListener() {
        if (!phoneListenerRegistered) return
        phoneListenerRegistered = false
        PhoneCallStateDispatcher.removeListener(this)
        PhoneStatusTools.listen(AppContextHolder.getAppContext(), PhoneCallStateDispatcher, 0)
    }

    // With no thread mode given, EventBus calls this on the posting thread.
    @Subscribe
    fun onBringInMeetingToTopEvent(e: BringToTopEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, e.toString(), null, "unknown_file", "unknown_method", 0)
        pipController.bringToFront()
    }

    override val isMeetingLayoutDisabled: Boolean
        get() = false

    // The root view hands itself over once inflated.
    fun bindInMeetingView(view: InMeetingView) {
        mInMeetingRootView = view
    }

    // The page's state as the root view reports it: 1 in the meeting, 2 in the waiting room.
    fun updatePageState(pageState: Int) {
        state = pageState
        inWaitingRoom = pageState == 2
    }

    // The media stream runs once the media room is joined.
    fun setMediaRoomJoined(joined: Boolean) {
        mediaStreamInited = joined
    }

    // Xcast renders once the media room is joined (the layout waits for it).
    fun isXcastReady(): Boolean = mediaStreamInited

    // The core asks to dispose the meeting page (a scheme opened over it, or its flag).
    fun setDisposeInMeetingView(dispose: Boolean) {
        // Only true has an effect: it disposes with finishAll.
        if (dispose) dispose(true)
    }

    private var webinar = false

    fun setWebinar(webinar: Boolean) {
        this.webinar = webinar
    }

    // Joining with a rooms code shows no joining tip.
    fun isJoinTipDisabled(): Boolean = intent.getBooleanExtra("is_join_with_rooms_code", false)

    // Joined: the notification shows the meeting.
    fun setMeetingJoined(joined: Boolean) {
        // A value of false is ignored.
        if (joined) InMeetingForegroundService.refreshForeground()
    }

    // Audio and the camera button work once the media stream is up (guess from mediaStreamInited).
    override val isAudioAllowed: Boolean
        get() = mediaStreamInited

    override fun isVideoButtonEnabled(): Boolean = mediaStreamInited

    // A screen capture was granted (its result is kept while the share runs: the pip audio
    // toggle, AudioIconListener, works only then).
    override val isSharingScreen: Boolean
        get() = screenCaptureResultData != null

    // Share clicks wait while the overlay settings page, opened for sharing, is out.
    override fun canClickScreenShare(): Boolean = isInMeeting() && !startFloatingWindowActivity

    // The meeting page itself is on screen.
    override fun isPreviewing(): Boolean = resumedFlow.value

    // From pip the activity is brought back first; work waits in the pip front-work queue.
    override fun activityLauncher(): InMeetingController.ActivityLauncher = object : InMeetingController.ActivityLauncher {
        override fun isAboutToBring(): Boolean = pipController.isInPipMode()

        // The action is wrapped in a Runnable for PIPController's mid-priority queue.
        override fun runAfterBrought(action: () -> Unit) = pipController.enqueueMidPriority(Runnable(action))
    }

    override fun refreshState() {
        InMeetingForegroundService.refreshForeground()
    }

    // On meeting exit: the wake lock and the call-state listener are meeting-only.
    override fun releaseController() {
        // The controller is destroyed and cleared, so later resume and pause calls skip it.
        // Unregistering the phone listener does nothing if it has already been done.
        wakeLockController?.onDestroy()
        wakeLockController = null
        unregisterPhoneListener()
    }

    // The same request the root view makes for the meeting status.
    override fun refreshInMeetingInfo() {
        mInMeetingRootView.viewModel.handle(32)
    }

    override fun updateHandsDownUi(content: Variant.Map) {
        mInMeetingRootView.bindHandsUpData(content)
    }

    override fun showHandsUpConfirmAlert(show: Boolean) {
        mInMeetingRootView.setHandsUpVisible(show)
    }

    // Once hands are down there is nothing left to confirm.
    override fun setHandsUpState(isHandsUp: Boolean) {
        if (!isHandsUp) mInMeetingRootView.setHandsUpVisible(false)
    }

    fun isBackKeyEnabled(): Boolean {
        return false
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    override fun shouldInitWindow(): Boolean {
        return true
    }

    companion object {
        // PhonePermissionCallback: granted (or skipped) reads the call state again and listens anew.
        fun onPhonePermissionGranted(activity: InMeetingActivity, isRegister: Boolean) {
            activity.updatePhoneCallState(isRegister)
        }

        /**
         * Adds this activity to the call-state dispatcher if it is not registered yet, and
         * restarts listening.
         */
        fun afterPhonePermissionGranted(activity: InMeetingActivity) {
            activity.registerPhoneListener()
        }

        /**
         * Each value carries the string form of where the join came from.
         */
        enum class FromWhere(val value: String) {
            EXTERNAL_LINK("externalLink"),   // 外链或者分享链接入会
            PENDING("pending"),     // 等候入会
            SDK("sdk");             // sdk入会
        }
    }
}
