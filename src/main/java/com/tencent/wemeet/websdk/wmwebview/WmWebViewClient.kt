package com.tencent.wemeet.websdk.wmwebview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Page callbacks of a [WmWebView]. The defaults are those of the system client: no URL is taken
 * over, no request is answered, and an SSL error cancels the load.
 */
open class WmWebViewClient(webView: WmWebView) {
    open fun shouldOverrideUrlLoading(view: WmWebView, url: String): Boolean = false

    open fun shouldOverrideUrlLoading(view: WmWebView, request: WebResourceRequest): Boolean = false

    open fun onPageStarted(view: WmWebView?, url: String?, favicon: Bitmap?) {}

    open fun onPageFinished(view: WmWebView?, url: String?, isReload: Boolean) {}

    open fun onLoadResource(view: WmWebView?, url: String?) {}

    open fun shouldInterceptRequest(webView: WmWebView, webResourceRequest: WebResourceRequest): WebResourceResponse? = null

    open fun onReceivedError(webview: WmWebView, request: WebResourceRequest, error: WebResourceError) {}

    open fun onReceivedHttpError(view: WmWebView?, request: WebResourceRequest?, response: WebResourceResponse) {}

    open fun onReceivedSslError(view: WmWebView?, handler: SslErrorHandler, error: SslError?) {
        handler.cancel()
    }

    open fun doUpdateVisitedHistory(view: WmWebView?, url: String?, isReload: Boolean) {}
}
