package com.tencent.wemeet.components.webcore.preload

import com.tencent.wemeet.websdk.wmwebview.WebChromeClientBase
import com.tencent.wemeet.websdk.wmwebview.WmWebView

/**
 * 预加载使用的WebChromeClientBase
 */
internal class WebViewWrapper(webView: WmWebView) : WebChromeClientBase(webView)
