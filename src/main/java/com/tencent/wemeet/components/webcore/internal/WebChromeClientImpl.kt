/*
 * Chrome client that logs JavaScript alerts and forwards page events from the WebView to the
 * owning BaseBrowserView: load progress, page title, custom views, console messages and
 * file-chooser requests. Every callback except the file chooser also calls the base class, so
 * default handling still runs.
 */
package com.tencent.wemeet.components.webcore.internal

import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebChromeClientExt
import com.tencent.wemeet.websdk.wmwebview.WmWebView

/**
 * 基础WebChromeClient
 */
internal class WebChromeClientImpl(private val browserView: BaseBrowserView, webView: WmWebView) :
    WebChromeClientExt(webView) {
    /**
     * There are two overloads because alerts arrive with either the X5 JsResult or the platform
     * android.webkit.JsResult. Both log the URL and message and leave the result to the base
     * class.
     */
    override fun onJsAlert(webview: WmWebView, url: String?, message: String?, result: JsResult?): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url:$url, message:$message", null, "unknown_file", "unknown_method", 0)
        return super.onJsAlert(webview, url, message, result)
    }

    override fun onJsAlert(webview: WmWebView, url: String?, message: String?, result: android.webkit.JsResult?): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url:$url, message:$message", null, "unknown_file", "unknown_method", 0)
        return super.onJsAlert(webview, url, message, result)
    }


    override fun onShowFileChooser(
        webView: WmWebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Only the first accepted type is passed on, and "image/" is used when the page lists
        // none.
        val type =
            if (fileChooserParams.acceptTypes.isNotEmpty()) fileChooserParams.acceptTypes[0] else "image/"
        browserView.showFileChooser(filePathCallback, type)
        // Returning true tells the WebView the chooser is handled, so under the platform contract
        // browserView is then responsible for answering filePathCallback.
        return true
    }

    override fun onProgressChanged(view: WmWebView, progress: Int) {
        super.onProgressChanged(view, progress)
        browserView.onPageLoadProgress(progress)
    }

    override fun onReceivedTitle(view: WmWebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (title != null && !title.startsWith("https://") && !title.startsWith("http://")) {
            browserView.onTitleChanged(title)
        } else {
            browserView.onTitleChanged("")
        }
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        browserView.onHideCustomView()
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        browserView.onShowCustomView(view, callback)
    }

    /**
     * The browser view sees each message before the base class's return value is passed back.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        browserView.onConsoleMessageReceived(consoleMessage)
        return super.onConsoleMessage(consoleMessage)
    }
}
