/*
 * Service-worker client that only observes requests. In debug builds it logs each request's frame,
 * redirect flag, URL, headers and method, and it logs the URL in every build. It returns null, so
 * it supplies no replacement response and the request is not intercepted.
 */
package com.tencent.wemeet.components.webcore.preload

import com.tencent.smtt.export.external.interfaces.ServiceWorkerClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ServiceWorkerClientImpl internal constructor() : ServiceWorkerClient() {
    override fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        // The full dump, including request headers, is written only in debug builds; the shorter
        // URL line below is written in all builds.
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7,
                LogTag.DEFAULT.name,
                "service worker request, isForMainFrame: ${request?.isForMainFrame}, isRedirect: ${request?.isRedirect}, url: ${request?.url}, requestHeaders: ${request?.requestHeaders}, method: ${request?.method}",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "service worker webview, url=${request?.url}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Returning null gives no replacement response, so the request is not intercepted.
        return null
    }
}
