/*
 * Hosts one pooled WmWebView as a child view and routes its events and JS traffic into a session
 * delegate, which is local in the main process and remote elsewhere. A single refCount ties the
 * delegate's lifetime to both init/unInit and createWebView/releaseWebView. The delegate is torn
 * down only when that count returns to zero. createWebView takes an instance from TmReuseWebView
 * and wires the clients, download listener and X5 extension to the delegate. releaseWebView undoes
 * that wiring and recycles the instance. Most WebViewDelegate methods forward to webView and
 * silently do nothing while it is null.
 */
package com.tencent.wemeet.websdk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.tencent.smtt.sdk.QbSdk
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.constant.StoragePaths
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.websdk.internal.MainThreadUtils
import com.tencent.wemeet.websdk.internal.TmWebViewLocal
import com.tencent.wemeet.websdk.internal.WebViewDelegate
import com.tencent.wemeet.websdk.internal.WebViewRemote
import com.tencent.wemeet.websdk.internal.WebViewSessionApi
import com.tencent.wemeet.websdk.preload.IdlePreloader
import com.tencent.wemeet.websdk.preload.TmReuseWebView
import com.tencent.wemeet.websdk.preload.WebViewPreloader
import com.tencent.wemeet.websdk.wmwebview.WmWebView

/**
 * 跨进程/进程内 WebView 对外代理视图
 *
 * 负责进程内 WebView 的创建与释放，及 JS 交互 Bridge 的传递
 *
 * 主进程内使用本地实现，其他进程使用跨进程实现
 */
open class TmWebView : FrameLayout, WebViewDelegate {

    /**
     * Fixed in the constructor; clients, JS interfaces, the X5 extension and download events all
     * report through this one delegate.
     */
    private val delegate: WebViewSessionApi

    /** 进程内的 WebView 实例，未创建或已释放时为 null */
    var webView: WmWebView? = null
        /**
         * Assigned only by createWebView and cleared by releaseWebView.
         */
        private set

    /**
     * Optional caller-supplied clients; createWebView builds defaults when they are null, and
     * releaseWebView nulls both, so custom clients must be set again before the next
     * createWebView.
     */
    var webViewClient: WebViewClientExt? = null
    var webChromeClient: WebChromeClientExt? = null

    /** 进程内 WebView 创建回调 */
    var rawWebViewCreateListener: WebViewCreateListener? = null

    /** 0: 进程内，1: 跨进程 */
    override val processPattern: Int = if (WebSDKRuntime.isMainProcess) {
        0
    } else {
        1
    }

    /**
     * The delegate is constructed with this view and chosen once, so the process mode cannot
     * change for the view's lifetime.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // 主进程使用进程内实现，否则使用跨进程实现
        delegate = if (WebSDKRuntime.isMainProcess) TmWebViewLocal(this) else WebViewRemote(this)
    }

    companion object {
        /** 是否调用过 [init] */
        private var initialized: Boolean = false

        /**
         * Runs once when the class is first loaded, before any instance exists; naming the two
         * objects is enough to force their initializers.
         */
        init {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            // 触发相关单例的初始化
            WebCookieBridge
            WebViewPreloader
        }
    }

    /**
     * Read straight from the delegate on each access, so the logged value reflects whatever the
     * delegate holds at that moment.
     */
    val nativeRef: Long
        get() = delegate.nativeRef

    /* WebView 引用计数 */
    private var refCount = 0

    /**
     * 初始化资源
     */
    fun init() {
        initialized = true
        // init is accepted only from a zero count, so a second init without an unInit logs and
        // returns and delegate.init runs once per cycle.
        if (refCount > 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid call init, refCount = $refCount", null,
                    "unknown_file", "unknown_method", 0)
            return
        }
        refCount++
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Builds the string as TBS SDK version, a colon, then the installed TBS version, and
        // passes it to delegate.init.
        val version = "${QbSdk.getTbsSdkVersion()}:${QbSdk.getTbsVersion(WebSDKRuntime.application)}"
        delegate.init(version)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "nativeRef = $nativeRef", null,
                "unknown_file", "unknown_method", 0)
    }

    /**
     * 释放资源
     */
    fun unInit() {
        // An unbalanced unInit is logged and ignored, so the count never goes negative.
        if (refCount <= 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid call unInit, refCount = $refCount", null,
                    "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null,
                "unknown_file", "unknown_method", 0)
        // Teardown waits for the last holder, e.g. init (1), createWebView (2), releaseWebView
        // (1), unInit (0); only the final step cancels idle preloading and calls delegate.unInit.
        refCount--
        if (refCount == 0) {
            IdlePreloader.cancel()
            delegate.unInit()
        }
    }

    override fun createWebView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null,
                "unknown_file", "unknown_method", 0)
        // Adds a reference without init's zero-count guard; releaseWebView gives it back through
        // unInit.
        refCount++
        val webView = TmReuseWebView.obtain(context)
        // Logging on the delegate is switched by whether the pooled instance came from the cache.
        this.delegate.setLoggingEnabled(webView.fromCache)
        // The listener sees the instance before the clients are attached and before it is added to
        // the layout.
        rawWebViewCreateListener?.configure(webView)
        this.webView = webView

        // 监听下载回调，并绑定 WebViewClient 与 WebChromeClient
        this.registerDownloadListener()

        // The !! relies on this.webView having been assigned just above.
        val webViewClient = this.webViewClient ?: WebViewClientExt(this.webView!!)
        webViewClient.bridge = this.delegate
        // Only the WebViewClient gets this view as its delegate; the chrome client receives just
        // the bridge.
        webViewClient.delegate = this
        val webChromeClient = this.webChromeClient ?: WebChromeClientExt(this.webView!!)
        webChromeClient.bridge = this.delegate

        this.webView?.let {
            it.setWebViewClient(webViewClient)
            it.setWebChromeClient(webChromeClient)
            this.attachX5WebViewClientExtension()
        }

        // Fills this FrameLayout.
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Takes the first child of the underlying system or X5 WebView and forces it VISIBLE,
        // logging its prior state.
        val rawWebView = this.webView?.rawWebView
        if (rawWebView != null) {
            val innerWebView = if (rawWebView is WebView) {
                rawWebView.children.firstOrNull()
            } else if (rawWebView is com.tencent.smtt.sdk.WebView) {
                rawWebView.children.firstOrNull()
            } else return
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                    "innerWebView: $innerWebView, visible: ${innerWebView?.isViewVisible()}", null,
                    "unknown_file", "unknown_method", 0)
            innerWebView?.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing without an X5 extension; otherwise wraps the existing client extension so it
     * also reports to the delegate.
     */
    private fun attachX5WebViewClientExtension() {
        // X5 内核时包装其 WebViewClientExtension 并绑定 Bridge
        webView?.x5WebViewExtension?.let { x5Extension ->
            val webViewClientExtension = WebViewMonitorExtension(x5Extension.webViewClientExtension)
            webViewClientExtension.setBridge(this.delegate)
            webView?.setWebViewClientExtension(webViewClientExtension)
        }
    }

    override fun releaseWebView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null,
                "unknown_file", "unknown_method", 0)
        // Detaches the view and unhooks clients and the bridge before recycling it, so the pooled
        // instance keeps no link to this view or session.
        this.removeView(webView)
        webView?.let {
            it.setWebViewClient(null)
            it.setWebChromeClient(null)
            // 解绑扩展上的 Bridge
            (it.webViewClientExtension as? WebViewMonitorExtension)?.setBridge(null)
            // The cast assumes every instance came from TmReuseWebView.obtain in createWebView.
            TmReuseWebView.recycleWebView(it as TmReuseWebView, true)
        }
        webViewClient = null
        webChromeClient = null
        webView = null
        // Returns the reference taken in createWebView; the delegate is released only if this
        // brings the count to zero.
        this.unInit()
    }

    /**
     * Returns an empty string when there is no WebView or no URL.
     */
    override fun getUrl(): String = webView?.url ?: ""

    override fun loadUrl(url: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url", null, "unknown_file", "unknown_method", 0)
        webView?.loadUrl(url)
    }

    override fun reload() {
        webView?.reload()
    }

    override fun stopLoading() {
        webView?.stopLoading()
    }

    override fun evaluateJavascript(script: String) {
        // 忽略执行结果
        webView?.evaluateJavascript(script) {}
    }

    override fun addJavascriptInterface(interfaceName: String) {
        // Each registered name gets its own JsInterfaceBridge sharing the session delegate, so
        // calls from the page under that name reach the delegate.
        webView?.addJavascriptInterface(JsInterfaceBridge(interfaceName, this.delegate), interfaceName)
    }

    override fun removeJavascriptInterface(interfaceName: String) {
        webView?.removeJavascriptInterface(interfaceName)
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        webView?.clearCache(includeDiskFiles)
    }

    override fun clearFormData() {
        webView?.clearFormData()
    }

    override fun clearHistory() {
        webView?.clearHistory()
    }

    @Suppress("DEPRECATION")
    override fun clearView() {
        webView?.clearView()
    }

    override fun goBack() {
        // beforeGoBackOrForward runs before every step; the step is -1 here and +1 in goForward.
        webView?.beforeGoBackOrForward()
        webView?.goBackOrForward(-1)
    }

    override fun goForward() {
        webView?.beforeGoBackOrForward()
        webView?.goBackOrForward(1)
    }

    /**
     * Reused instances ask the WebView directly; otherwise history decides, e.g. index 2 of 3
     * entries gives true and index 0 gives false; a NullPointerException from copyBackForwardList
     * falls back to canGoBack.
     */
    override fun canGoBack(): Boolean {
        return when {
            (webView as? TmReuseWebView)?.isReused == true -> webView!!.canGoBack()
            else -> try {
                val history = webView?.copyBackForwardList()
                history?.let { it.currentIndex > 0 && it.size > 1 } ?: false
            } catch (e: NullPointerException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "copyBackForwardList NullPointerException", e,
                        "unknown_file", "unknown_method", 0)
                webView?.canGoBack() ?: false
            }
        }
    }

    override fun canGoForward(): Boolean {
        return try {
            val history = webView?.copyBackForwardList()
            // Index 1 of 3 entries gives true and index 2 gives false; a null history compares
            // unequal to true and yields false.
            history?.let { it.currentIndex < it.size - 1 && it.size > 1 } == true
        } catch (e: NullPointerException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "copyBackForwardList NullPointerException", e,
                    "unknown_file", "unknown_method", 0)
            webView?.canGoForward() ?: false
        }
    }

    override fun registerDownloadListener() {
        // Download events become a map with null strings replaced by empty ones and are posted to
        // the delegate on the main thread.
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            MainThreadUtils.runOnMainThread {
                val state = Variant.ofMap(
                        "url" to (url ?: ""),
                        "user_agent" to (userAgent ?: ""),
                        "content_disposition" to (contentDisposition ?: ""),
                        "mimetype" to (mimetype ?: ""),
                        "content_length" to contentLength
                )
                delegate.postState(state.variant)
            }
        }
    }

    override fun unregisterDownloadListener() {
        webView?.setDownloadListener(null)
    }

    override fun setJavaScriptEnabled(enabled: Boolean) {
        webView?.settings?.setJavaScriptEnabled(enabled)
    }

    override fun setUserAgentString(userAgent: String) {
        webView?.settings?.setUserAgentString(userAgent)
    }

    override fun getUserAgentString(): String = webView?.settings?.getUserAgentString() ?: ""

    override fun setAppCachePath(path: String) {
        webView?.settings?.setAppCachePath(path)
    }

    /**
     * @param enabled 是否启用 AppCache
     */
    override fun setAppCacheEnabled(enabled: Boolean) {
        webView?.settings?.let {
            // The path is always reset to the app cache directory before toggling, overriding any
            // earlier setAppCachePath.
            it.setAppCachePath(StoragePaths.getCacheDirectory(context).absolutePath)
        }
        webView?.settings?.let {
            it.setAppCacheEnabled(enabled)
        }
    }

    override fun setDebugEnabled(enabled: Boolean) {
        // Static on the X5 WebView class, so it applies even when webView is null.
        com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(enabled)
    }

    override fun getProgress(): Int {
        return webView?.progress ?: 0
    }

    /**
     * Returns at once without a WebView; unknown keys are ignored, and each value is read with
     * asBoolean or asInt as its key requires, e.g. {setTextZoom: 120} calls setTextZoom(120).
     */
    override fun modifySettings(settings: Variant) {
        val webView = this.webView ?: return
        val settingsSuite = webView.settings
        for (entry in settings.asMap()) {
            val value = entry.value
            when (entry.key) {
                "setUseWideViewPort" -> settingsSuite.setUseWideViewPort(value.asBoolean())
                "setDomStorageEnabled" -> settingsSuite.setDomStorageEnabled(value.asBoolean())
                "setDatabaseEnabled" -> settingsSuite.setDatabaseEnabled(value.asBoolean())
                "setGeolocationEnabled" -> settingsSuite.setGeolocationEnabled(value.asBoolean())
                "setSupportZoom" -> settingsSuite.setSupportZoom(value.asBoolean())
                "setJavaScriptCanOpenWindowsAutomatically" -> settingsSuite.setJavaScriptCanOpenWindowsAutomatically(value.asBoolean())
                "setCacheMode" -> settingsSuite.setCacheMode(value.asInt())
                "setTextZoom" -> settingsSuite.setTextZoom(value.asInt())
                "setBlockNetworkImage" -> settingsSuite.setBlockNetworkImage(value.asBoolean())
                "setBuiltInZoomControls" -> settingsSuite.setBuiltInZoomControls(value.asBoolean())
                "setAllowFileAccess" -> settingsSuite.setAllowFileAccess(value.asBoolean())
                "setMixedContentMode" -> settingsSuite.setMixedContentMode(value.asInt())
                "setLoadWithOverviewMode" -> settingsSuite.setLoadWithOverviewMode(value.asBoolean())
            }
        }
        // A second pass handles view-level scroll bar keys, which are not WebSettings calls.
        for (entry in settings.asMap()) {
            when (entry.key) {
                "setVerticalScrollBarEnable" -> {
                    val vScrollEn = entry.value.asBoolean()
                    webView.setVerticalScrollBarEnabled(vScrollEn)
                    // The same flag also sets scroll bar fading on the X5 extension when one is
                    // present.
                    webView.x5WebViewExtension?.setScrollBarFadingEnabled(vScrollEn)
                }
                "setHorizontalScrollBarEnable" -> webView.setHorizontalScrollBarEnabled(entry.value.asBoolean())
            }
        }
    }
}
