package com.tencent.wemeet.websdk.wmwebview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.wemeet.sdk.proxy.ProxyManager

/**
 * The web view the SDK wraps: a FrameLayout holding the core's view ([rawWebView]) and relaying
 * its callbacks to [WmWebViewClient] and [WebChromeClientBase] with this wrapper as the view.
 */
open class WmWebView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Chosen once at construction from the global web view config. */
    private val useSystemWebView: Boolean = GlobalWebViewConfig.shouldUseSystemWebView()

    /** The core's web view. */
    val rawWebView: WebView = if (useSystemWebView) WebView(context) else com.tencent.smtt.sdk.WebView(context)

    private var client: WmWebViewClient? = null
    private var chromeClient: WebChromeClientBase? = null

    /** Set by reload() and cleared by any other navigation or once the page finishes; passed to onPageFinished. */
    private var reloading = false

    init {
        addView(rawWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun isUseSystemWebView(): Boolean = useSystemWebView

    /** Whether pages should go through the proxy configured for the app. */
    open fun shouldUseProxy(): Boolean = ProxyManager.getCurrentConfig()?.enabled ?: false

    /** The X5 extension; null on the system core. */
    val x5WebViewExtension: IX5WebViewExtension?
        get() = (rawWebView as? com.tencent.smtt.sdk.WebView)?.x5WebViewExtension

    val webViewClientExtension: IX5WebViewClientExtension?
        get() = (rawWebView as? com.tencent.smtt.sdk.WebView)?.webViewClientExtension

    fun setWebViewClientExtension(extension: IX5WebViewClientExtension?) {
        (rawWebView as? com.tencent.smtt.sdk.WebView)?.setWebViewClientExtension(extension)
    }

    val settings: WmWebSettings by lazy { WmWebSettings(rawWebView.settings) }

    val url: String? get() = rawWebView.url
    val progress: Int get() = rawWebView.progress

    fun setWebViewClient(client: WmWebViewClient?) {
        this.client = client
        rawWebView.webViewClient = if (client == null) WebViewClient() else RawClient(client)
    }

    // Property forms of the two setters, for callers that assign (JVM names kept apart).
    var webViewClient: WmWebViewClient?
        get() = client
        @JvmName("assignWebViewClient") set(value) = setWebViewClient(value)

    var webChromeClient: WebChromeClientBase?
        get() = chromeClient
        @JvmName("assignWebChromeClient") set(value) = setWebChromeClient(value)

    fun setWebChromeClient(client: WebChromeClientBase?) {
        chromeClient = client
        rawWebView.webChromeClient = client?.let { RawChromeClient(it) }
    }

    fun loadUrl(url: String) {
        reloading = false
        rawWebView.loadUrl(url)
    }

    fun reload() {
        reloading = true
        rawWebView.reload()
    }

    fun stopLoading() = rawWebView.stopLoading()

    fun evaluateJavascript(script: String, callback: ValueCallback<String>?) =
        rawWebView.evaluateJavascript(script, callback)

    fun addJavascriptInterface(obj: Any, name: String) = rawWebView.addJavascriptInterface(obj, name)

    fun removeJavascriptInterface(name: String) = rawWebView.removeJavascriptInterface(name)

    fun clearCache(includeDiskFiles: Boolean) = rawWebView.clearCache(includeDiskFiles)

    fun clearFormData() = rawWebView.clearFormData()

    fun clearHistory() = rawWebView.clearHistory()

    @Suppress("DEPRECATION")
    fun clearView() = rawWebView.clearView()

    /** History moves are navigations of their own, never reloads. */
    fun beforeGoBackOrForward() {
        reloading = false
    }

    fun goBackOrForward(steps: Int) = rawWebView.goBackOrForward(steps)

    fun canGoBackOrForward(steps: Int): Boolean = rawWebView.canGoBackOrForward(steps)

    open fun canGoBack(): Boolean = rawWebView.canGoBack()

    fun canGoForward(): Boolean = rawWebView.canGoForward()

    fun copyBackForwardList(): CommonBrowserModuleHistory =
        CommonBrowserModuleHistory(rawWebView.copyBackForwardList())

    fun setDownloadListener(listener: ((String?, String?, String?, String?, Long) -> Unit)?) {
        rawWebView.setDownloadListener(listener?.let { l ->
            android.webkit.DownloadListener { url, userAgent, disposition, mimetype, length ->
                l(url, userAgent, disposition, mimetype, length)
            }
        })
    }

    /** Clears the state this wrapper keeps between pages. */
    fun resetState() {
        reloading = false
    }

    fun onPause() = rawWebView.onPause()

    fun onResume() = rawWebView.onResume()

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        rawWebView.setBackgroundColor(color)
    }

    override fun setVerticalScrollBarEnabled(enabled: Boolean) {
        rawWebView.isVerticalScrollBarEnabled = enabled
    }

    override fun setHorizontalScrollBarEnabled(enabled: Boolean) {
        rawWebView.isHorizontalScrollBarEnabled = enabled
    }

    fun destroy() {
        removeView(rawWebView)
        rawWebView.destroy()
    }

    private inner class RawClient(private val client: WmWebViewClient) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            client.shouldOverrideUrlLoading(this@WmWebView, request)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            client.shouldOverrideUrlLoading(this@WmWebView, url)

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
            client.onPageStarted(this@WmWebView, url, favicon)

        override fun onPageFinished(view: WebView, url: String?) {
            val wasReloading = reloading
            reloading = false
            client.onPageFinished(this@WmWebView, url, wasReloading)
        }

        override fun onLoadResource(view: WebView, url: String?) = client.onLoadResource(this@WmWebView, url)

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            client.shouldInterceptRequest(this@WmWebView, request)

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: android.webkit.WebResourceError) =
            client.onReceivedError(this@WmWebView, request, WebResourceError(error.errorCode, error.description?.toString() ?: ""))

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse) =
            client.onReceivedHttpError(this@WmWebView, request, errorResponse)

        override fun onReceivedSslError(view: WebView, handler: android.webkit.SslErrorHandler, error: SslError?) =
            client.onReceivedSslError(this@WmWebView, SslErrorHandler(handler), error)

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) =
            client.doUpdateVisitedHistory(this@WmWebView, url, isReload)
    }

    private inner class RawChromeClient(private val client: WebChromeClientBase) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) = client.onProgressChanged(this@WmWebView, newProgress)

        override fun onReceivedTitle(view: WebView, title: String?) = client.onReceivedTitle(this@WmWebView, title)

        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean =
            client.onJsAlert(this@WmWebView, url, message, result)

        override fun onShowFileChooser(
            view: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean = client.onShowFileChooser(this@WmWebView, filePathCallback, fileChooserParams)

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) =
            client.onShowCustomView(view, callback?.let { raw ->
                object : IX5WebChromeClient.CustomViewCallback {
                    override fun onCustomViewHidden() = raw.onCustomViewHidden()
                }
            })

        override fun onHideCustomView() = client.onHideCustomView()

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean = client.onConsoleMessage(consoleMessage)
    }
}
