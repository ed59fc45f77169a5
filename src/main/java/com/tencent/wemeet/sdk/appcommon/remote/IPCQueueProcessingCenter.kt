package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Actions for the main process sent while the cross-process link was down, kept in order until
 * [WebClient] sees it come up.
 */
object IPCQueueProcessingCenter {
    private val queue = ConcurrentLinkedQueue<Pair<Int, Bundle?>>()
    private val scope = CoroutineScope(Dispatchers.IO)

    internal fun enqueue(action: Int, params: Bundle?) {
        queue.add(action to params)
    }

    /**
     * Sends the waiting actions, oldest first, off the calling thread (binder calls block); stops
     * if the link drops again, leaving the rest queued.
     */
    fun processNextMessage() {
        scope.launch {
            while (WebClient.CROSS_PROCESS_BIND_CONDITION) {
                val (action, params) = queue.poll() ?: break
                MainServiceController.handleAction(action, params)
            }
        }
    }
}
