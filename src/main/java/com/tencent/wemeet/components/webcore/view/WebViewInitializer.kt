/*
 * Once the web view exists, attaches a BaseWebViewClient and a WebChromeClientImpl to the browser
 * view's tmWebView, each also given the created web view. Only after both are set does it notify
 * the browser view through onWebViewCreated.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.components.webcore.internal.BaseWebViewClient
import com.tencent.wemeet.components.webcore.internal.WebChromeClientImpl
import com.tencent.wemeet.websdk.WebViewCreateListener
import com.tencent.wemeet.websdk.wmwebview.WmWebView

/** 初始化完后通过这个把各种 client 注册进去 */
class WebViewInitializer internal constructor(
    private val browserView: BaseBrowserView
) : WebViewCreateListener {

    override fun configure(webview: WmWebView) {
        browserView.tmWebView.webViewClient = BaseWebViewClient(browserView, webview)
        browserView.tmWebView.webChromeClient = WebChromeClientImpl(browserView, webview)
        browserView.onWebViewCreated(webview)
    }

}
