/*
 * Handler that ignores its parameter map. It logs, destroys the WebView held by
 * ServiceWorkerHolder if it is still reachable, then clears the weak reference so later lookups
 * see null.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

// 清除ServiceWorker缓存
internal object ClearServiceWorkerCache : (Map<String, Any?>) -> kotlin.Unit {
    override fun invoke(params: Map<String, Any?>) {
        clearCache(params)
    }

    private fun clearCache(params: Map<String, Any?>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "clear sw cache", null, "unknown_file", "unknown_method", 0)

        ServiceWorkerHolder.webViewRef?.get()?.destroy()

        // 置空
        ServiceWorkerHolder.webViewRef = null
    }
}
