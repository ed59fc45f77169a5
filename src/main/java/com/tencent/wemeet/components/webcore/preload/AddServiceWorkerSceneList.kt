/*
 * Suspend function object that fetches service client 21 and, when one is returned, makes
 * synchronous call 18 with no arguments; without a client it returns silently.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.sdk.appcommon.remote.WebClient
import kotlinx.coroutines.CoroutineScope

/**
 * 调用远端服务添加 ServiceWorker 的 Scene List
 */
internal object AddServiceWorkerSceneList : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        val client = WebClient.getServiceClient(21) ?: return
        client.callSync(
            18,
            null,
        )
    }
}
