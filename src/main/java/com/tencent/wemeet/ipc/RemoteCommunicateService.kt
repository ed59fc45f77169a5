/*
 * Runs in the remote process and, on each start request, launches a background coroutine that asks
 * RemoteManager to connect back to the main process. The service accepts no binding, and
 * START_NOT_STICKY means the system does not recreate it after a kill.
 */
package com.tencent.wemeet.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class RemoteCommunicateService : Service() {

    companion object {
        private const val TAG = "RemoteCommunicateService"
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        requireRemoteProcess(TAG)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG::onStartCommand", null, "unknown_file", "unknown_method", 0)
        // The connect call suspends, so it runs on the IO scope and onStartCommand returns at
        // once.
        scope.launch {
            RemoteManager.instance.connectMainProcess()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$TAG::onBind", null, "unknown_file", "unknown_method", 0)
        return null
    }
}
