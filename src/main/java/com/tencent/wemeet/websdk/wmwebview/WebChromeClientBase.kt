package com.tencent.wemeet.websdk.wmwebview

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult

/**
 * Chrome callbacks of a [WmWebView]. The defaults are those of the system client: alerts and
 * file choosers are left to the core and console messages are not consumed.
 */
open class WebChromeClientBase(webView: WmWebView) {
    open fun onProgressChanged(view: WmWebView, newProgress: Int) {}

    open fun onReceivedTitle(view: WmWebView?, title: String?) {}

    /** Alert from the X5 core. */
    open fun onJsAlert(webview: WmWebView, url: String?, message: String?, result: JsResult?): Boolean = false

    /** Alert from the system core. */
    open fun onJsAlert(webview: WmWebView, url: String?, message: String?, result: android.webkit.JsResult?): Boolean = false

    open fun onShowFileChooser(
        webView: WmWebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean = false

    open fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {}

    open fun onHideCustomView() {}

    open fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = false
}
