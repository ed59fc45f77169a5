/*
 * Android service that hosts the WeMeet process side of the SDK binding. It hands out the shared
 * WeMeetBinder service, records the session from the first start request and ends its own process
 * when the host app goes away. onBind initializes the binder service before returning it. onUnbind
 * stops it and, if the main process is dead and rebinding isn't supported, stops the service and
 * kills the process.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.tmsdk.ScreenStatusMonitor
import com.tencent.wemeet.tmsdk.TMKVWrapper
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

class WeMeetService : Service() {

    companion object {}

    /**
     * Only the first start that carries a non-null intent sets the session ID, and later starts
     * just log.
     */
    private var started = false

    override fun onCreate() {
        super.onCreate()
        SdkFileLogger.cleanOldLogs()
        SdkLogUtils.info { "WeMeetService onCreate, pid: ${Process.myPid()}" }
        ScreenStatusMonitor.register()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SdkLogUtils.info { "WeMeetService onStartCommand intent: $intent, flags: $flags, start id: $startId" }
        if (intent != null) {
            // A missing start_source extra yields -1, and on the first start that -1 is still
            // passed on as the session ID.
            val source = intent.getIntExtra("start_source", -1)
            SdkLogUtils.info { "start source: $source, started: $started" }
            SdkStatistics.setTime("start_wemeet_process_end", System.currentTimeMillis())
            if (!started) {
                WeMeetBinder.getService().setSessionId(source)
                started = true
            }
        }
        // NOT_STICKY means the system does not recreate the service after killing it until it is
        // started or bound again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        SdkLogUtils.info { "WeMeetService onDestroy" }
        ScreenStatusMonitor.unregister()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder {
        SdkLogUtils.info { "WeMeetService onBind intent: $intent" }
        SdkStatistics.setTime("wemeet_process_init_end", System.currentTimeMillis())
        WeMeetBinder.getService().init()
        return WeMeetBinder.getService()
    }

    override fun onRebind(intent: Intent) {
        SdkLogUtils.info { "WeMeetService onRebind intent: $intent" }
        // Rebinding runs init on the binder service again, and the returned binder is discarded
        // because onRebind returns nothing.
        onBind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        SdkLogUtils.info { "WeMeetService onUnbind intent: $intent" }
        WeMeetBinder.getService().stop()
        if (!ProcessUtils.isMainProcessAlive(this)) {
            SdkLogUtils.info { "main process has died!!" }
            if (!TMKVWrapper.isSupportWeMeetProcessRebind(AppContextHolder.context)) {
                stopWemeetService()
            }
        } else {
            SdkLogUtils.info { "main process alive" }
        }
        // Returning true makes later binds arrive through onRebind.
        return true
    }

    private fun stopWemeetService() {
        stopSelf()
        val pid = Process.myPid()
        SdkLogUtils.info { "stop self and kill process: $pid" }
        // stopSelf alone would leave the process running, and killing it ends the process
        // immediately.
        Process.killProcess(pid)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        SdkLogUtils.info { "root intent is $rootIntent" }
        val componentName = rootIntent?.component?.className
        val pid = Process.myPid()
        // The in-meeting task was removed: end this process as well
        if (componentName == "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") {
            SdkLogUtils.info { "kill process: $pid" }
            Process.killProcess(pid)
        }
    }
}
