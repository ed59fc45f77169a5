/*
 * Meeting foreground service that refuses binding and, when started with a non-null intent, moves
 * itself to the foreground with a built notification.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import android.os.IBinder

/**
 * 会议前台服务
 */

class SDKMainProcInMeetingForegroundService : BaseInMeetingForegroundService() {

    /**
     * Returning null means no client can bind to this service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 通过startForegroundService启动的前台服务，需要在service的onCreate（）或 onStartCommand（）方法里调用startForeground方法
        // 否则，系统就会停止服务和申明应用为ANR
        intent?.let {
            startForeground(2022072812, buildNotification())
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed unless it is started again.
        return START_NOT_STICKY
    }

}
