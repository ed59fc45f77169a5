package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import com.tencent.wemeet.ipc.requireMainProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Sends actions to the main process's UI ([WebActionHandler] codes). In the main process, once
 * [init] ran, they are handled in place; elsewhere they go through the web client, and wait in
 * [IPCQueueProcessingCenter] while the link to the main process is down.
 */
object MainServiceController {
    // Actions belong to no service type.
    private const val NO_SERVICE_TYPE = -1

    @Volatile
    private var inMainProcess = false

    fun init() {
        requireMainProcess("MainServiceController::init")
        inMainProcess = true
    }

    /**
     * The result bundle holds what the action answers (action 0: "topScheme"); null when the
     * action was queued or the main process could not be reached.
     */
    fun handleAction(action: Int, params: Bundle? = null): Bundle? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "MainServiceController::handleAction, action = $action", null, "unknown_file", "unknown_method", 0)
        if (inMainProcess) {
            return ServiceServer.handleAction(action, params)
        }
        if (!WebClient.CROSS_PROCESS_BIND_CONDITION) {
            IPCQueueProcessingCenter.enqueue(action, params)
            return null
        }
        return WebClient.getServiceClient(NO_SERVICE_TYPE)?.handleAction(action, params)
    }
}
