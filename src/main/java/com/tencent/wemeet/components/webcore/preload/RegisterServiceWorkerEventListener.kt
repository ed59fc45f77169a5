/*
 * Gets service client 21, stores it in ServiceWorkerHolder.client, makes synchronous call 0, logs,
 * and then sets X5State.x5Enabled to true. If no client is returned it exits first, leaving both
 * the holder and the flag unchanged.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.components.webcore.x5state.X5State
import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope

object RegisterServiceWorkerEventListener : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        val client = WebClient.getServiceClient(21) ?: return
        ServiceWorkerHolder.client = client
        client.callSync(
            0,
            null,
        )
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "register event finished", null, "unknown_file", "unknown_method", 0
        )

        X5State.x5Enabled = true
    }
}
