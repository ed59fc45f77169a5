package com.tencent.wemeet.websdk

import com.tencent.wemeet.websdk.wmwebview.WmWebView

/** Told of each web view a [TmWebView] creates, before the view is put in place. */
interface WebViewCreateListener {
    fun configure(webview: WmWebView)
}
