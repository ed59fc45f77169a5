/*
 * Manages Android picture-in-picture for one meeting activity: it works out whether the activity
 * is, or probably is, shown in PiP, builds the PictureInPictureParams with audio and video remote
 * actions, and leads the user through the PiP and overlay permission screens. Lifecycle events
 * drive it: ON_CREATE registers the receiver that turns action taps into observer calls, ON_START
 * resumes a pending permission flow, ON_RESUME and layout changes recompute the PiP state, and
 * ON_DESTROY tears everything down. While in PiP, work that needs the activity in front is queued
 * and the host activity is restarted; the queue runs once PiP has ended. The companion holds state
 * shared by every instance in the process.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.Observable
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Rational
import android.util.Size
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.tencent.wemeet.module.base.BaseModuleConfig
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AnyLifecycleObserver
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.os.DeviceFeatureChecker
import com.tencent.wemeet.sdk.uikit.toast.ToastManager
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.setVisible

import java.util.WeakHashMap

import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KProperty

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Observers added through the Observable base get the PiP action taps. As a layout listener it
 * watches whatever view it is attached to, and as a lifecycle observer it follows mActivity.
 */
class PIPController(private val mActivity: BaseActivity, private val mCallback: PipStateCallback) : Observable<PipControlListener>(), View.OnLayoutChangeListener, AnyLifecycleObserver, InMeetingController.PipControls {
    companion object {
        /**
         * Shared by every instance. When it is set, enterPip switches a landscape activity to
         * portrait one second after the PiP request.
         */
        private var forcePortrait = false

        private val highToast = ToastType(2)
        private val midToast = ToastType(1)
        private val lowToast = ToastType(0)

        /**
         * Weak keys let a destroyed activity fall out of the map without an explicit remove. The
         * values are unused placeholders, and the map's size is what hasActivitiesInPip reports
         * for the whole process.
         */
        private val activitiesInPip = WeakHashMap<Activity, Any>()

        /**
         * Runnable behind enqueueLowPriorityNoop. It only logs, so queuing it affects only the
         * front-work queue and the toast choice.
         */
        private fun logNothingToDo() {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "nothing to do", null, "unknown_file", "unknown_method", 0)
        }

        fun setForcePortrait(forcePortrait: Boolean) {
            PIPController.forcePortrait = forcePortrait
        }

        val highPriorityToast: ToastType
            get() = highToast
        val midPriorityToast: ToastType
            get() = midToast
        val lowPriorityToast: ToastType
            get() = lowToast

        /**
         * True while any controller has set its inPipMode to true and its activity is still
         * reachable.
         */
        fun hasActivitiesInPip(): Boolean {
            return activitiesInPip.size > 0
        }

        val isInPipMode: Boolean
            get() = hasActivitiesInPip()
    }

    /**
     * Work queued by enqueueFrontWork and shouldShowDialog while in PiP. It runs in insertion
     * order and is cleared after PiP ends; enterPip refuses to start while it is non-empty.
     */
    private val frontWorks = mutableListOf<FrontWork>()
    /**
     * Raw ratio from setAspectRatio; getPipAspectRatio clamps it before it reaches the system.
     */
    private var aspectRatio = Rational(9, 16)
    private val scope = MainScope()

    private var lastText: String = ""
    /**
     * Global visible rect of the content or layout view; displayRect is relative to it, and
     * getSourceRectHint combines the two.
     */
    private val sourceRect = Rect()
    private val displayRect = Rect()
    /**
     * The five Boolean properties below are backed by this store, so each real change rebuilds the
     * PiP params.
     */
    private val propertyStore = BooleanPropertyStore()
    var hasVideo by propertyStore
    var hasAudio by propertyStore
    override var isAudioConnected by propertyStore
    var audioOn by propertyStore
    var videoOn by propertyStore

    private var inPipMode: Boolean = false
        set(value) {
            // Assigning the current value again is ignored, so the callback, the map update and
            // the crash-report entry fire only on real transitions.
            if (field == value) return
            field = value
            if (!value) {
                enteredPip = false
            }
            if (!value) {
                toastPending = true
            }
            mCallback.onPIPModeChanged(value)
            // Entering registers this activity in the shared map; leaving removes it and hides any
            // toast that bringToFront showed.
            if (value) {
                activitiesInPip[mActivity] = ""
            } else {
                activitiesInPip.remove(mActivity)
                toastPending = false
                toastView?.apply {
                    logInfo("cancel toastForever")
                    setVisible(false)
                }
                // Queued works run only if PiP has not been re-entered by the time the coroutine
                // resumes; otherwise they stay queued. The one-second wait applies when
                // harmonyDevice is set or on API Q and lower.
                scope.launch {
                    if (harmonyDevice || Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) delay(1000)
                    if (!inPipMode) {
                        for (w in frontWorks) w.run()
                        frontWorks.clear()
                    }
                }
            }
            // Crash reports record how many activities are in PiP across the process after each
            // transition.
            BaseModuleConfig.appendCrashReportData(AppContextHolder.application, "in_pip_activities", activitiesInPip.size.toString())
        }
    /**
     * Filled in asynchronously by the init coroutine, so it reads false until that coroutine has
     * run.
     */
    private var harmonyDevice = false
    /**
     * Set when a settings screen is launched and consumed by the next ON_START, which resumes the
     * flow.
     */
    private var awaitingSettingsReturn = false
    private var awaitingOverlayReturn = false
    /**
     * Layout-based guess from onLayoutChange, combined with the system's answer in updatePipMode.
     */
    private var mayInPip = false
    /**
     * Largest longer side and largest shorter side seen so far. They only grow and are tracked
     * independently of each other.
     */
    private var maxSize = 0F
    private var minSize = 0F

    private var toastView: TextView? = null

    /**
     * Result of the last enterPictureInPictureMode call; reset to false when PiP ends.
     */
    private var enteredPip = false

    // 表示调用enterPip之后系统还没通知activity已经进入或离开画中画
    private var enteringPip = false

    private var toastPending = false;

    private var pendingFlag = false

    private val pipActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the "pip_control" action is handled; any other broadcast or a null intent is
            // ignored.
            if (intent == null) return
            if (intent.action == "pip_control") {
                val controlType = intent.getIntExtra("control_type", 0)
                LoggerHolder.log(6, LogTag.DEFAULT.name, controlType.toString(), null, "unknown_file", "unknown_method", 0)
                // Observers are visited from the highest index down to index 0.
                for (i in mObservers.size - 1 downTo 0) {
                    val observer = mObservers[i]
                    // The codes match createPipAction: 1 and 2 come from the audio on/off icons, 3
                    // and 4 from video on/off, and 5 from audio select. For example, tapping the
                    // audio-on icon sends 1, which calls onToggleAudio. A missing extra gives 0,
                    // which matches no branch.
                    if (controlType == 1 || controlType == 2) {
                        observer.onToggleAudio()
                    } else if (controlType == 3 || controlType == 4) {
                        observer.onToggleVideo()
                    } else if (controlType == 5) {
                        observer.onSelectAudio()
                    }
                }
            }
        }
    }

    init {
        mActivity.lifecycle.addObserver(this)
        // The feature check runs on the main scope, and handleActivityDestroy cancels it together
        // with the other coroutines.
        scope.launch { harmonyDevice = DeviceFeatureChecker.isFeatureEnabled("HARMONY") }
    }

    override fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> handleActivityCreate()
            Lifecycle.Event.ON_START -> handleActivityStart()
            Lifecycle.Event.ON_RESUME -> handleActivityResume()
            Lifecycle.Event.ON_DESTROY -> handleActivityDestroy()
            else -> {} // no-op
        }
    }

    /**
     * The receiver is registered as not exported, so broadcasts from other apps are not delivered;
     * the package-scoped intents built in createPipAction still are. It is unregistered in
     * handleActivityDestroy.
     */
    private fun handleActivityCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(pipActionReceiver, IntentFilter("pip_control"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(mActivity, pipActionReceiver, IntentFilter("pip_control"), ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Continues the permission chain when the user returns from a settings screen. Because of the
     * else-if, only one pending flag is handled per start.
     */
    private fun handleActivityStart() {
        if (awaitingSettingsReturn) {
            awaitingSettingsReturn = false
            scope.launch {
                // On API S and above the check waits one second after the activity starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    delay(1000)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(mActivity.applicationContext)) {
                        // If the overlay permission is still missing, the PiP settings return
                        // leads straight on to the overlay screen, and that screen sets
                        // awaitingOverlayReturn for the next start.
                        requestOverlayPermission()
                    } else {
                        val enterPIP = tryEnterPip()
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "back from pip permission, enterPIP=$enterPIP", null, "unknown_file", "unknown_method", 0)
                    }
                }
            }
        } else if (awaitingOverlayReturn) {
            awaitingOverlayReturn = false
            scope.launch {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    delay(1000)
                    if (Settings.canDrawOverlays(mActivity.applicationContext)) {
                        val enterPIP = tryEnterPip()
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "back from floating window permission, enterPIP=$enterPIP", null, "unknown_file", "unknown_method", 0)
                    } else {
                        WmToast.makeText(mActivity, mActivity.getString(R.string.tmsdk_pip_permission_toast)).show()
                    }
                }
            }
        }
    }

    private fun handleActivityResume() {
        updatePipMode()
    }

    private fun handleActivityDestroy() {
        // Cancelling first stops any delayed coroutine from touching the activity after it is
        // destroyed.
        scope.cancel()
        mActivity.unregisterReceiver(pipActionReceiver)
        mActivity.lifecycle.removeObserver(this)
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Identical bounds change nothing, so neither the state nor the params are recomputed.
        if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) return
        val width = right - left
        val height = bottom - top
        val max = max(width, height).toFloat()
        val min = min(width, height).toFloat()
        // 窗口在两个方向上都缩到历史最大尺寸的一半以下时，视为可能处于画中画
        maxSize = max(maxSize, max)
        minSize = max(minSize, min)
        val mayInPip = (max / maxSize < 0.5F && min / minSize < 0.5F)
        // ToastManager size and the PiP state are touched only when the guess flips, not on every
        // resize.
        if (mayInPip != this.mayInPip) {
            if (mayInPip) {
                ToastManager.instance.updateSize(Size(width, height))
            }
            this.mayInPip = mayInPip
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mayInPIP changed: $mayInPip $width,$height $maxSize,$minSize", null, "unknown_file", "unknown_method", 0)
            updatePipMode()
        }
        // The source rect and params are refreshed on every real bounds change, whether or not the
        // guess flipped.
        v?.getGlobalVisibleRect(sourceRect)
        updatePipParams()
    }

    /**
     * Does nothing below API O. After 3 s, if PiP has ended or nothing is queued, it logs success.
     * Otherwise it restarts the host activity, waits another 3 s, and if work is still stuck in
     * PiP it shows toastView with the text of the highest-priority queued item.
     */
    fun bringToFront() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scope.launch {
                delay(3000)
                if (!inPipMode || frontWorks.isEmpty()) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "bringToFront success", null, "unknown_file", "unknown_method", 0)
                    return@launch
                }
                startHostActivity()
                delay(3000)
                if (inPipMode && frontWorks.isNotEmpty()) {
                    toastView?.apply {
                        val tt = frontWorks.maxBy { w -> w.toastType.priority }
                        setVisible(true)
                        text = tt.toastType.text
                    }
                    logInfo("show toastForever")
                }
            }
        }
    }

    private fun updatePipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val activityPipMode = mActivity.isInPictureInPictureMode()
            // Once inPipMode is true it stays true unless the activity reports it is not in PiP
            // and its activityState equals 2. Before that, the system's answer is taken as is.
            val fixedPipMode = if (inPipMode) {
                !(!activityPipMode && mActivity.activityState == 2)
            } else {
                activityPipMode
            }
            // The layout guess alone is enough to count as in PiP.
            val shouldInPipMode = (fixedPipMode || mayInPip)
            // If the controller treats the activity as in PiP but the system says it is not,
            // bringToFront is scheduled to get the activity back in front.
            if (!activityPipMode && shouldInPipMode) {
                bringToFront()
            }
            if (shouldInPipMode != inPipMode) {
                inPipMode = shouldInPipMode
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "fixedPIPMode=$shouldInPipMode activityInPIP=$activityPipMode mayInPIp=$mayInPip activityState=${mActivity.activityState} activitiesInPipMode=${activitiesInPip}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Ratios from 0.5 to 2 pass unchanged. Below 0.5, such as 1:3, it falls back to 9:16; above 2,
     * such as 3:1, it falls back to 16:9.
     */
    private fun getPipAspectRatio(): Rational {
        val ratio = aspectRatio.toFloat()
        var pipRatio = aspectRatio
        when {
            ratio < 0.5F -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "pip wrong aspect $ratio < 0.5F", null, "unknown_file", "unknown_method", 0)
                pipRatio = Rational(9, 16)
            }

            ratio > 2F -> {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "pip wrong aspect $ratio > 2F", null, "unknown_file", "unknown_method", 0)
                pipRatio = Rational(16, 9)
            }
        }
        return pipRatio
    }

    /**
     * Moves displayRect from view-relative to global coordinates. Example: displayRect
     * (0,100,1080,700) with sourceRect top-left (0,200) gives (0,300,1080,900).
     */
    private fun getSourceRectHint(): Rect {
        val rect = Rect(displayRect)
        rect.offset(sourceRect.left, sourceRect.top)
        return rect
    }

    /**
     * Adds at most one audio action and one video action. Audio shows on or off only when
     * connected and the select icon otherwise. Each icon's code is the control_type the receiver
     * later reads.
     */
    private fun buildPipParams(): PictureInPictureParams {
        val actions = mutableListOf<RemoteAction>()
        if (hasAudio) {
            if (isAudioConnected) {
                if (audioOn) {
                    actions.add(createPipAction(R.drawable.tmsdk_pip_audio_on, 1))
                } else {
                    actions.add(createPipAction(R.drawable.tmsdk_pip_audio_off, 2))
                }
            } else {
                actions.add(createPipAction(R.drawable.tmsdk_pip_audio_select, 5))
            }
        }
        if (hasVideo) {
            if (videoOn) {
                actions.add(createPipAction(R.drawable.tmsdk_pip_video_on, 3))
            } else {
                actions.add(createPipAction(R.drawable.tmsdk_pip_video_off, 4))
            }
        }

        return PictureInPictureParams.Builder().setAspectRatio(getPipAspectRatio()).setActions(actions).setSourceRectHint(getSourceRectHint()).build()
    }

    /**
     * Checks in order: the PiP app-op, then the overlay permission, each opening its settings
     * screen if missing, and then pending front works. Only when all three pass does it try to
     * enter PiP.
     */
    fun enterPip(onPermissionGranted: (() -> Unit)?) {
        if (!hasPipPermission()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "no pip permission", null, "unknown_file", "unknown_method", 0)
            openPipSettings()
        } else if (!Settings.canDrawOverlays(mActivity.applicationContext)) {
            requestOverlayPermission()
        } else {
            if (frontWorks.isNotEmpty()) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "not finish all front jobs", null, "unknown_file", "unknown_method", 0)
                return
            }
            if (forcePortrait) {
                val isLandscape = mActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                if (isLandscape) {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "force portrait", null, "unknown_file", "unknown_method", 0)
                    scope.launch {
                        delay(1000)
                        mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
            val enterPIP = tryEnterPip()
            // The callback runs only when tryEnterPip returns false.
            if (!enterPIP) {
                onPermissionGranted?.invoke()
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "enterPIP success=$enterPIP sourceRect:${sourceRect} displayRect:${displayRect}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Returns false below API O or when the system throws. sourceRect is captured just before the
     * params are built, so the hint matches the content's current position.
     */
    fun tryEnterPip(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                enteringPip = true
                mActivity.contentView.getGlobalVisibleRect(sourceRect)
                enteredPip = mActivity.enterPictureInPictureMode(buildPipParams())
                enteredPip
            } catch (e: Exception) {
                enteringPip = false
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                false
            }
        } else {
            false
        }
    }

    /**
     * Below API O it always returns true. Otherwise it requires the PiP app-op to be MODE_ALLOWED
     * for this process's uid and package.
     */
    private fun hasPipPermission(): Boolean {
        val appOps = mActivity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            true
        } else {
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(),
                AppContextHolder.application.packageName) == AppOpsManager.MODE_ALLOWED
        }
    }

    /**
     * Recomputes the state from the system's new answer, and only afterwards clears the flag that
     * enterPip was in progress.
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isInPictureInPictureMode:$isInPictureInPictureMode", null, "unknown_file", "unknown_method", 0)
        updatePipMode()
        enteringPip = false
    }

    /**
     * The awaiting flag is set only after the settings activity started without throwing.
     */
    fun openPipSettings() {
        try {
            mActivity.startActivityForResult(Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                Uri.parse("package:" + mActivity.applicationContext.packageName)), 10008)
            awaitingSettingsReturn = true
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Does nothing below API M. As in openPipSettings, the flag is set only if the launch
     * succeeded.
     */
    private fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mActivity.startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.applicationContext.packageName)), 10102)
                awaitingOverlayReturn = true
            } catch (e: java.lang.Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "Exception:$e", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Called after every property, ratio or rect change. On API O and above, failures from the
     * system are logged and otherwise ignored.
     */
    fun updatePipParams() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                mActivity.setPictureInPictureParams(buildPipParams())
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun setCameraOn(on: Boolean) {
        // Goes through the property store, so the video action icon is rebuilt when the value
        // changes.
        videoOn = on
    }

    override fun setAspectRatio(width: Int, height: Int) {
        aspectRatio = Rational(width, height)
        updatePipParams()
    }

    /**
     * Takes left, right, top, bottom and reorders them into Rect.set's left, top, right, bottom
     * order.
     */
    override fun setDisplayRect(left: Int, right: Int, top: Int, bottom: Int) {
        displayRect.set(left, top, right, bottom)
        updatePipParams()
    }

    /**
     * Returns false when the dialog should not be shown now. In that case the dialog is queued as
     * high-priority front work to run after PiP ends. In PiP the host activity is restarted
     * whatever the state; only when activityState is 4 does the caller show the dialog right away.
     */
    fun shouldShowDialog(dialog: Dialog): Boolean {
        if (inPipMode) {
            val state = mActivity.activityState
            startHostActivity() // dismiss picture-in-picture
            if (state != 4) {
                val priority = highPriorityToast
                frontWorks += DialogFrontWork(dialog, priority)
                bringToFront()
                LoggerHolder.log(6, LogTag.DEFAULT.name, "pip shouldShowDialog $dialog", null, "unknown_file", "unknown_method", 0)
                return false
            }
        }
        return true
    }

    // The waiting room and the after-meeting summary have no audio or video to control from the
    // pip window.
    fun enterWaitingRoomMode() = dropMediaActions()

    fun enterSummaryMode() = dropMediaActions()

    /**
     * Each assignment already triggers a rebuild on change; the last call rebuilds even when both
     * flags were already false.
     */
    private fun dropMediaActions() {
        hasAudio = false
        hasVideo = false
        updatePipParams()
    }

    // Whether the core supports the small-icon pip window style (kept for the pip window).
    private var smallIconPipStyle = false

    fun setSupportSmallIconPipStyle(support: Boolean) {
        smallIconPipStyle = support
    }

    fun dismissPipIfActive() {
        if (inPipMode) {
            startHostActivity() // dismiss picture-in-picture
        }
    }

    /**
     * Starts mActivity's class from the foreground activity when one is known, otherwise from
     * mActivity itself. It returns whether startActivity threw.
     */
    fun startHostActivity(): Boolean {
        val currentActivity = AppContextHolder.currentActivity ?: mActivity
        try {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$currentActivity start $mActivity", null, "unknown_file", "unknown_method", 0)
            currentActivity.startActivity(Intent(currentActivity, mActivity::class.java))
            return true
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            return false
        }
    }

    fun enqueueLowPriorityNoop() {
        enqueueFrontWork(lowToast, ::logNothingToDo)
    }

    fun enqueueMidPriority(frontWork: Runnable) {
        enqueueFrontWork(midToast, frontWork)
    }

    override fun enqueueHighPriority(frontWork: Runnable) {
        enqueueFrontWork(highToast, frontWork)
    }

    /**
     * Outside PiP the runnable is neither queued nor run here; the caller gets no signal of this.
     */
    fun enqueueFrontWork(toast: ToastType, frontWork: Runnable) {
        if (inPipMode) {
            startHostActivity() // dismiss picture-in-picture
            frontWorks.add(ToastFrontWork(toast, frontWork))
            bringToFront()
        }
    }

    /**
     * The request code equals the control code, so each of the five actions gets its own
     * PendingIntent, since extras alone do not tell PendingIntents apart. setPackage keeps the
     * broadcast inside this app, and FLAG_IMMUTABLE stops senders from changing the extra.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createPipAction(drawable: Int, code: Int): RemoteAction {
        return RemoteAction(Icon.createWithResource(mActivity, drawable),
            "", "",
            PendingIntent.getBroadcast(mActivity,
                code,
                Intent("pip_control").setPackage(mActivity.packageName).putExtra("control_type", code),
                PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * Values are keyed by property name and default to false until first set.
     */
    private inner class BooleanPropertyStore {
        private val propertyValues = mutableMapOf<String, Boolean>()
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            return propertyValues[property.name] ?: false
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            val propertyName = property.name
            // The first write to a name counts as a change even when it is false, so it also logs
            // and rebuilds the params.
            if (!propertyValues.containsKey(propertyName) || propertyValues[propertyName] != value) {
                propertyValues[propertyName] = value
                LoggerHolder.log(6, LogTag.DEFAULT.name, "$propertyName: $value", null, "unknown_file", "unknown_method", 0)
                updatePipParams()
            }
        }
    }

    override fun isInPipMode(): Boolean {
        return inPipMode
    }

    fun getEnteredPip(): Boolean {
        return enteredPip
    }

    fun getToastPending(): Boolean {
        return toastPending
    }

    fun setPendingFlag(pendingFlag: Boolean) {
        this.pendingFlag = pendingFlag
    }

    fun getToastView(): TextView? {
        return toastView
    }

    /**
     * bringToFront fills this view and makes it visible when queued work is stuck, and the
     * inPipMode setter hides it again when PiP ends.
     */
    fun setToastView(toastView: TextView?) {
        this.toastView = toastView
    }
}
