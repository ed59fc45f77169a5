/*
 * Keeps a foreground service alive while a meeting runs and drives the floating share window and
 * its record mark from anywhere in the process. Callers use the companion object, which starts the
 * service on demand and turns each request into a local broadcast. Requests made before the
 * service has registered its receiver are held in a shared queue and replayed in order from
 * onCreate. The companion's status field tracks the lifecycle across instances: ensureStarted sets
 * Starting, onCreate and onStartCommand set Started, and the stop broadcast and onDestroy set
 * Stoped and Destory.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.startServiceCompat
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.meeting.inmeeting.view.floating.FloatingShareWindow
import com.tencent.wemeet.sdk.security.PrivacyModelHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo

/**
 * Each instance owns the window state, while the queue, status and broadcast manager live in the
 * companion and so outlast any single instance.
 */
class InMeetingForegroundService : BaseInMeetingForegroundService() {
    /**
     * Non-null only between a start-window broadcast and a stop or release, so a second start
     * request is ignored rather than stacking windows.
     */
    private var floatingWindow: FloatingShareWindow? = null

    /**
     * Set from outside; onTaskRemoved copies it into the companion so it survives the service
     * going away.
     */
    internal var taskState: Bundle? = null

    /**
     * The record mark is shown only when both flags are true: inRecord follows record start and
     * stop, recordVisible follows the meeting page leaving or returning to the front. For example,
     * a recording started while the page is in front shows nothing until the page pauses.
     */
    private var inRecord = false
    private var recordVisible = false

    /**
     * Set when onCreate refuses to run, so the later onStartCommand returns without calling
     * startForeground.
     */
    private var rejected = false

    // every new service instance resets the shared running status
    init {
        status = RuningStatus.None
    }

    /**
     * Requests flow from these methods to the service's receiver. Start and update-audio requests
     * go through sendOrQueue and may launch the service. Stop, hide, unhide and refresh go through
     * broadcastAction and never launch it.
     */
    companion object ForegroundServiceController : ForegroundServiceApi {
        private const val ACTION_STOP = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_STOP"
        private const val ACTION_START_FLOATING_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_START_FLOATING_WINDOW"
        private const val ACTION_STOP_FLOATING_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_STOP_FLOATING_WINDOW"
        private const val ACTION_START_RECORD_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_START_RECORD_WINDOW"
        private const val ACTION_STOP_RECORD_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_STOP_RECORD_WINDOW"
        private const val ACTION_HIDE_RECORD_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_HIDE_RECORD_WINDOW"
        private const val ACTION_UNHIDE_RECORD_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_UNHIDE_RECORD_WINDOW"
        private const val ACTION_UPDATE_SHARE_AUDIO_STATE = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_UPDATE_SHARE_AUDIO_STATE"
        private const val ACTION_UPDATE_FLOATING_WINDOW = "com.tencent.wemeet.app.InMeetingForegroundService.ACTION_UPDATE_FLOATING_WINDOW"
        private const val VARIANT_EXTRA = "extra"

        /**
         * Shared FIFO of actions and their extras, filled while the service is not yet running and
         * emptied by drainPendingActions. Sixteen is only the starting capacity; the deque grows
         * past it.
         */
        private val pendingActions = ArrayDeque<Pair<String, Variant.Map>>(16)

        /**
         * Checked in onCreate so that only launches made through launchService proceed. A start
         * made any other way finds it false and stops itself.
         */
        private var allowStart = false

        /**
         * Set only while a live service has its receiver registered, and cleared in onDestroy, so
         * its null state tells callers whether any broadcast can be delivered.
         */
        private var localBroadcastManager: LocalBroadcastManager? = null

        private var status: RuningStatus = RuningStatus.None

        /**
         * Filled by onTaskRemoved and handed out at most once by takePendingState.
         */
        private var pendingState: Bundle? = null

        fun setAllowStart(allow: Boolean) {
            allowStart = allow
        }

        /**
         * Returns the saved task state and clears it, so a second call returns null until the task
         * is removed again.
         */
        fun takePendingState(): Bundle? {
            val state = pendingState
            pendingState = null
            return state
        }

        override fun startRecordWindow() {
            sendOrQueue(ACTION_START_RECORD_WINDOW, Variant.CREATOR.newMap())
        }

        override fun stopRecordWindow() {
            broadcastAction(ACTION_STOP_RECORD_WINDOW)
        }

        fun hideRecordWindow() {
            broadcastAction(ACTION_HIDE_RECORD_WINDOW)
        }

        fun unhideRecordWindow() {
            broadcastAction(ACTION_UNHIDE_RECORD_WINDOW)
        }

        override fun startFloatingWindow(extra: Variant.Map) {
            sendOrQueue(ACTION_START_FLOATING_WINDOW, extra)
        }

        override fun stopFloatingWindow() {
            broadcastAction(ACTION_STOP_FLOATING_WINDOW)
        }

        override fun stop() {
            // Logs the current status before asking the running service to tear itself down. If no
            // receiver is registered, the broadcast goes nowhere.
            LoggerHolder.log(6, LogTag.DEFAULT.name, "runningStatus " + status, null, "unknown_file", "unknown_method", 0)
            broadcastAction(ACTION_STOP)
        }

        fun updateFloatingWindow() {
            broadcastAction(ACTION_UPDATE_FLOATING_WINDOW)
        }

        /** The meeting page is in front: the service runs, and the floating record mark hides. */
        fun onActivityResumed() {
            requestStart("in meeting page resumed")
            hideRecordWindow()
        }

        /** The meeting page left the front: the floating window shows the record mark again. */
        fun onActivityPaused() {
            unhideRecordWindow()
        }

        /** Redraws the floating window after the page came back or turned. */
        fun refreshForeground() {
            updateFloatingWindow()
        }

        override fun updateShareAudioState(extra: Variant.Map) {
            sendOrQueue(ACTION_UPDATE_SHARE_AUDIO_STATE, extra)
        }

        override fun requestStart(reason: CharSequence) {
            logInfo(reason.toString())
            ensureStarted()
        }

        /**
         * Window and record stops are queued while the service is starting; other stop, hide and
         * update actions are never queued. If no service has registered a receiver,
         * localBroadcastManager is null and the action is silently dropped.
         */
        private fun broadcastAction(action: String) {
            if (status == RuningStatus.Starting && (action == ACTION_STOP_FLOATING_WINDOW || action == ACTION_STOP_RECORD_WINDOW)) {
                pendingActions.addLast(action to Variant.CREATOR.newMap())
                return
            }
            localBroadcastManager?.sendBroadcast(Intent(action))
        }

        /**
         * If the service is not Started, it launches the service when needed and queues a copy of
         * the extras, so later changes by the caller do not alter the queued request. Once
         * running, it wraps the extras under VARIANT_EXTRA for the receiver to unpack.
         */
        private fun sendOrQueue(action: String, extra: Variant.Map) {
            if (!isRunning()) {
                ensureStarted()
                // Queued even if the launch just failed and reset status to None, so the action
                // waits for the next successful start.
                pendingActions.addLast(action to extra.copy())
                return
            }
            val intent = Intent(action)
            intent.putExtras(Bundle().apply { putVariant(VARIANT_EXTRA, extra) })
            // A Started status with no manager can happen after the stop broadcast, which sets
            // Stoped without clearing the manager, or after onDestroy. The request is then logged
            // and dropped.
            if (localBroadcastManager == null) {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "service destroyed, pls check callChain", null, "unknown_file", "unknown_method", 0)
            } else {
                localBroadcastManager?.sendBroadcast(intent)
            }
        }

        private fun isRunning(): Boolean {
            return status == RuningStatus.Started
        }

        /**
         * Repeated calls while Starting do not launch a second service. Status moves to Starting
         * before the launch, so a request made meanwhile is queued and not broadcast.
         */
        private fun ensureStarted() {
            if (isRunning() || status == RuningStatus.Starting) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "started or staring : $status", null, "unknown_file", "unknown_method", 0)
                return
            }
            status = RuningStatus.Starting
            val context = AppContextHolder.application
            launchService(context)
        }

        private fun launchService(context: Context) {
            try {
                setAllowStart(allow = true)
                context.startServiceCompat(context, Intent(context, InMeetingForegroundService::class.java))
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                // A launch that throws puts status back to None, so the next request tries again.
                status = RuningStatus.None
            }
        }
    }

    /**
     * Runs from onCreate after status is Started and the receiver is registered, so each replayed
     * action is broadcast at once and not queued again. Stop actions queued by broadcastAction
     * carry an empty map, which their receiver branches ignore.
     */
    private fun drainPendingActions() {
        while (pendingActions.isNotEmpty()) {
            val (action, variant) = pendingActions.removeFirst()
            sendOrQueue(action, variant)
        }
    }

    /**
     * Handles every action in the companion on the main thread. Each record-related branch
     * recomputes the mark from both flags instead of toggling it, so the order of hide and start
     * messages does not matter.
     */
    private val mForegroundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_START_FLOATING_WINDOW -> {
                    if (floatingWindow != null) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "already shown", null, "unknown_file", "unknown_method", 0)
                        return
                    }
                    // A missing bundle or extra skips creating the window, and floatingWindow
                    // stays null.
                    intent.extras?.toVariant()?.get(VARIANT_EXTRA)?.asMap()?.let {
                        createFloatingWindow(it)
                    }
                }

                ACTION_STOP_FLOATING_WINDOW -> {
                    releaseFloatingWindow()
                }

                ACTION_START_RECORD_WINDOW -> {
                    inRecord = true
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MeetingInRecordProp changed to $inRecord", null, "unknown_file", "unknown_method", 0)
                    floatingWindow?.apply {
                        setRecordVisible(inRecord && recordVisible)
                    }
                }

                ACTION_STOP_RECORD_WINDOW -> {
                    // A stop with no recording in progress is logged and otherwise ignored.
                    if (!inRecord) {
                        LoggerHolder.log(6, LogTag.DEFAULT.name, "not on, ignore", null, "unknown_file", "unknown_method", 0)
                        return
                    }
                    inRecord = false
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "MeetingInRecordProp changed to $inRecord", null, "unknown_file", "unknown_method", 0)
                    floatingWindow?.apply {
                        setRecordVisible(inRecord && recordVisible)
                    }
                }

                ACTION_HIDE_RECORD_WINDOW -> {
                    recordVisible = false
                    floatingWindow?.apply {
                        setRecordVisible(inRecord && recordVisible)
                    }
                }

                ACTION_UNHIDE_RECORD_WINDOW -> {
                    recordVisible = true
                    floatingWindow?.apply {
                        setRecordVisible(inRecord && recordVisible)
                    }
                }

                ACTION_UPDATE_SHARE_AUDIO_STATE -> {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "Share audio intent: ${intent.extras?.toVariant()?.get(VARIANT_EXTRA)}", null, "unknown_file", "unknown_method", 0)
                    // Ignored when no window is shown, so the audio state is not kept for a window
                    // created later.
                    intent.extras?.toVariant()?.get(VARIANT_EXTRA)?.asMap()?.let { extra ->
                        floatingWindow?.updateShareAudioState(extra)
                    }
                }

                ACTION_UPDATE_FLOATING_WINDOW -> {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "update floating window when app resume", null, "unknown_file", "unknown_method", 0)
                    floatingWindow?.refreshWindow()
                }

                // The full teardown: close the window, stop the companion service, drop the
                // notification and stop this service. Status becomes Stoped here, before onDestroy
                // later sets Destory.
                ACTION_STOP -> {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, " stopSelf", null, "unknown_file", "unknown_method", 0)
                    releaseFloatingWindow()

                    try {
                        stopService(Intent(this@InMeetingForegroundService, SDKMainProcInMeetingForegroundService::class.java))
                    } catch (e: Exception) {
                        LoggerHolder.log(3, LogTag.DEFAULT.name, "stop SDKMainProcInMeetingForegroundService fail", e, "unknown_file", "unknown_method", 0)
                    }

                    // API 33 and later take the flag form; older levels use the boolean overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        stopForeground(STOP_FOREGROUND_REMOVE)
                    } else {
                        stopForeground(true)
                    }
                    stopSelf()
                    status = RuningStatus.Stoped
                }
            }
        }
    }

    /**
     * Registered on the application in onCreate and removed in onDestroy.
     */
    private val activityCallbacks = ActivityLifecycleTracker(this)

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        // A start not made through launchService, such as a restart by the system, is undone at
        // once: the companion service is stopped, the notification removed and the receiver never
        // registered.
        if (!allowStart) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingForegroundService started by system, stop self!", null, "unknown_file", "unknown_method", 0)
            rejected = true
            try {
                stopService(Intent(this, SDKMainProcInMeetingForegroundService::class.java))
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "stop SDKMainProcInMeetingForegroundService fail", e, "unknown_file", "unknown_method", 0)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
            stopSelf()
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Set before the receiver is registered and the queue is drained, so replayed actions go
        // straight to broadcast.
        status = RuningStatus.Started

        startForegroundNotification()

        AppContextHolder.application.registerActivityLifecycleCallbacks(activityCallbacks)

        // The filter lists every action the companion sends, so any action left out here would be
        // dropped without notice.
        localBroadcastManager = LocalBroadcastManager.getInstance(baseContext).also {
            val filter = IntentFilter()
            filter.addAction(ACTION_STOP)

            filter.addAction(ACTION_START_FLOATING_WINDOW)
            filter.addAction(ACTION_STOP_FLOATING_WINDOW)

            filter.addAction(ACTION_START_RECORD_WINDOW)
            filter.addAction(ACTION_STOP_RECORD_WINDOW)

            filter.addAction(ACTION_HIDE_RECORD_WINDOW)
            filter.addAction(ACTION_UNHIDE_RECORD_WINDOW)

            filter.addAction(ACTION_UPDATE_SHARE_AUDIO_STATE)
            filter.addAction(ACTION_UPDATE_FLOATING_WINDOW)
            it.registerReceiver(mForegroundReceiver, filter)
        }

        drainPendingActions()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (rejected) {
            return START_NOT_STICKY
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Calls startForeground again on each start command, as well as the one made in onCreate.
        startForegroundNotification()
        status = RuningStatus.Started
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Undoes the registration made in onCreate. On the rejected path nothing was registered,
        // and the manager is already null there.
        AppContextHolder.application.unregisterActivityLifecycleCallbacks(activityCallbacks)

        localBroadcastManager?.unregisterReceiver(mForegroundReceiver)
        localBroadcastManager = null

        // Also drops any task state that takePendingState has not yet taken.
        pendingState = null
        status = RuningStatus.Destory
        super.onDestroy()
    }

    private fun startForegroundNotification() {
        // On API level 22 with this one model string, neither the foreground notification nor the
        // companion service is started.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 && PrivacyModelHolder.model == "Pixel") {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "no need start startForeground", null, "unknown_file", "unknown_method", 0)
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "startForeground " + (AppContextHolder.currentActivity != null), null, "unknown_file", "unknown_method", 0)
            try {
                // A failure to enter the foreground is logged, and the companion service is still
                // started.
                startForeground(2022072812, buildNotification())
            } catch (e: Exception) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            }
            startService(Intent(this, SDKMainProcInMeetingForegroundService::class.java))
        }
    }

    private fun createFloatingWindow(extra: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "createFloatingWindow", null, "unknown_file", "unknown_method", 0)

        // Uses the application context, so the window does not hold a reference to any activity.
        // The audio control's visibility comes from the share_audio_visible flag in the start
        // request.
        floatingWindow = FloatingShareWindow(applicationContext)
        floatingWindow?.show(inRecord && recordVisible, extra.getBoolean("share_audio_visible"))
    }

    /**
     * Safe to call when no window exists; it only logs and leaves the field null.
     */
    private fun releaseFloatingWindow() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, " $floatingWindow ", null, "unknown_file", "unknown_method", 0)
        floatingWindow?.close()
        floatingWindow = null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "task removed: $rootIntent, state: $taskState", null, "unknown_file", "unknown_method", 0)
        // Saves the current task state, which may be null, for takePendingState to pick up later.
        pendingState = taskState
    }
}
