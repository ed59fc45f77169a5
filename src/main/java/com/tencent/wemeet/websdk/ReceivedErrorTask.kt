/*
 * When invoked, packs a failed resource load into a nested map (request URL and main-frame flag,
 * error code and description) and posts it through the host bridge as a request.
 */
package com.tencent.wemeet.websdk

import android.webkit.WebResourceRequest
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.websdk.wmwebview.WebResourceError

internal class ReceivedErrorTask(
    private val request: WebResourceRequest,
    private val error: WebResourceError,
    private val host: WebViewClientExt
):()->Unit {
    override fun invoke() {
        host.bridge.postRequest(Variant.ofMap(
            "request" to Variant.ofMap(
                "url" to (request.url?.toString() ?: ""),
                "is_main_frame" to request.isForMainFrame
            ),
            "error" to Variant.ofMap(
                "err_code" to error.errorCode,
                "err_msg" to error.description
            )
        ).variant)
    }
}
