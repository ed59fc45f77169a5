/*
 * Reports an SSL error through the host bridge in the same request/error map shape as
 * ReceivedErrorTask, taking the URL from the view and the text from the certificate.
 */
package com.tencent.wemeet.websdk

import android.net.http.SslError
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.websdk.wmwebview.WmWebView

internal class ReceivedSslErrorTask(
    private val view: WmWebView?,
    private val sslError: SslError?,
    private val host: WebViewClientExt
):()->Unit {
    override fun invoke() {
        // A null view, or a view with no URL, gives an empty url.
        val url = view?.url ?: ""
        // The certificate's string form is sent as the error text; a missing error or certificate
        // gives empty text.
        val errMsg = sslError?.certificate?.toString() ?: ""
        // is_main_frame is fixed to false here, and a null SslError reports error code 0.
        host.bridge.postRequest(Variant.ofMap(
            "request" to Variant.ofMap(
                "url" to url,
                "is_main_frame" to false
            ),
            "error" to Variant.ofMap(
                "err_code" to (sslError?.primaryError ?: 0),
                "err_msg" to errMsg
            )
        ).variant)
    }
}
