/*
 * Forwards the browser's finish callback to its web view, which then hides its translucent browser
 * view.
 */
package com.tencent.wemeet.module.appbox.view

import com.tencent.wemeet.components.webcore.view.BrowserCallback

class ThirdAppWebViewBridge internal constructor(private val webView: ThirdAppWebView): BrowserCallback {
    override fun onFinish() {
        webView.hideTranslucentBrowserView();
    }
}
