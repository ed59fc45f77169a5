package com.tencent.wemeet.websdk.wmwebview

import android.webkit.WebResourceRequest

/**
 * Client with the finish and error callbacks in the forms the SDK's clients override: the finish
 * without the reload flag, and the error also as code, description and failing URL.
 */
open class WebViewClientBase(webView: WmWebView) : WmWebViewClient(webView) {

    override fun onPageFinished(view: WmWebView?, url: String?, isReload: Boolean) {
        onPageFinished(view, url ?: "")
    }

    open fun onPageFinished(view: WmWebView?, url: String) {}

    /** Main-frame errors are also reported in the older form. */
    override fun onReceivedError(webview: WmWebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            onReceivedError(webview, error.errorCode, error.description, request.url?.toString())
        }
    }

    open fun onReceivedError(view: WmWebView?, errorCode: Int, description: String?, failingUrl: String?) {}
}
