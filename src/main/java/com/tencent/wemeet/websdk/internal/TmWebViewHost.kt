/*
 * Bridges one web view between a local TmWebViewLocal object and WebKitHostImpl, with the id
 * selecting the view. Callbacks such as page events, intercepted requests and chunked scripts are
 * forwarded to the TmWebViewLocal built at construction. Most of them hop to the main thread and
 * are dropped unless ready is true, and only init and unInit change ready. The WebViewDelegate
 * overrides send commands the other way, to WebKitHostImpl with the id. init must run first to
 * hand out the native reference, and unInit stops further forwarding.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.ipc.BinderHelper
import com.tencent.wemeet.sdk.appcommon.Variant

internal class TmWebViewHost(
        private val id: Long,
) : WebViewDelegate {
    private val webViewLocal = TmWebViewLocal(this)
    // 宿主是否已完成初始化
    private var ready = false


    /**
     * WebView初始化，返回本地对象的 native 引用
     * @param coreVersion 核心版本号
     */
    fun init(coreVersion: String) : Long {
        // ready is set in the same main-thread block, right after webViewLocal.init, so handlers
        // that check ready on the main thread never forward to an uninitialised local object.
        MainThreadUtils.runOnMainThread {
            webViewLocal.init(coreVersion)
            ready = true
        }
        // nativeRef is read here on the calling thread, after the init block has been handed to
        // the main thread, not inside that block.
        return webViewLocal.nativeRef
    }

    /**
     * WebView注销
     */
    fun unInit() {
        MainThreadUtils.runOnMainThread {
            // ready is cleared before unInit, so main-thread blocks that run after this one see
            // false and drop their events instead of reaching a torn-down local object.
            ready = false
            webViewLocal.unInit()
        }
    }


    /**
     * WebView创建完成
     */
    fun onWebViewCreated(reset: Boolean) {
        // Each event callback below has the same shape: move to the main thread, then forward only
        // while ready is true, so events arriving before init or after unInit are lost.
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.setLoggingEnabled(reset)
        }
    }

    /**
     * webview的页面准备开始加载url
     */
    fun shouldOverrideUrlLoading(params: Variant): Boolean {
        // This callback must return a value, so it goes through BinderHelper.call with this host
        // and returns invokeSync's Boolean directly, with no ready check.
        return BinderHelper.call(this) { host: TmWebViewHost -> host.webViewLocal.invokeSync(params) }
    }

    /**
     * 前进后退状态变化
     */
    fun onNavigateStateChanged(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postCommand(params)
        }
    }

    /**
     * webview的页面开始加载
     */
    fun onPageStarted(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postEvent(params)
        }
    }

    /**
     * webview的页面加载完毕
     */
    fun onPageFinished(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postResponse(params)
        }
    }

    /**
     * webview的接收到页面错误
     */
    fun onReceivedError(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postRequest(params)
        }
    }

    /**
     * webview更新访问历史
     */
    fun onUpdateVisitedHistory(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postNotify(params)
        }
    }

    /**
     * 返回native端的http请求
     */
    fun shouldInterceptRequest(params: Variant): Variant {
        // A new map Variant is handed to interceptRequest along with params, and also returns that
        // same map as the result.
        return (BinderHelper.call(this) { host: TmWebViewHost -> Variant.CREATOR.ofMap().variant.also { host.webViewLocal.interceptRequest(params, it) } })
    }

    /**
     * Collects the pieces of one JavaScript string that arrives in chunks. It is shared across all
     * interface names and is emptied only when a complete string is emitted.
     */
    private val scriptBuilder = StringBuilder()

    /**
     * 假如拼接的字符串长度还没满，先缓存起来，满的话在删掉这部分
     * @param interfaceName 类名
     * @param script        拼接的js
     * @param sum           总长度
     */
    fun handleJsRequest(interfaceName: String, script: String, sum: Int) {
        scriptBuilder.append(script)

        // Completion is detected only when the length exactly equals sum. For example, 40000 chars
        // arriving as 16384, 16384 and 7232 reach 40000 on the third append.
        if (scriptBuilder.length == sum) {
            // 这部分的字符串清空保存
            val s = scriptBuilder.toString()
            // The text is captured in s before clearing, because the main-thread block runs later
            // and the next script's first piece must start from an empty builder.
            scriptBuilder.clear()
            // 发送native端关联函数，在主线程调
            MainThreadUtils.runOnMainThread {
                if (ready) webViewLocal.callScript(interfaceName, s)
            }
        }
    }

    /**
     * webviewView当前加载进度
     *
     * @param params 加载进度
     */
    fun onProgressChanged(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postCallback(params)
        }
    }

    /**
     * webview收到标题
     */
    fun onReceivedTitle(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postMessage(params)
        }
    }

    /**
     * webview开始下载
     */
    fun onDownloadStart(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.postState(params)
        }
    }

    /**
     * webview是否出现空白屏
     */
    fun onBlankDetected(params: Variant) {
        MainThreadUtils.runOnMainThread {
            if (ready) webViewLocal.notifyBlankDetected(params)
        }
    }

    /**
     * Fixed at 1, the same value WebViewPreloader uses when it is not in the main process.
     */
    override val processPattern: Int = 1

    /**
     * Each WebViewDelegate override below forwards to WebKitHostImpl together with this host's id.
     */
    override fun createWebView() {
        WebKitHostImpl.createWebView(this.id)
    }

    override fun releaseWebView() {
        WebKitHostImpl.releaseWebView(this.id)
    }

    override fun getUrl(): String {
        return WebKitHostImpl.getUrl(this.id)
    }

    override fun loadUrl(url: String) {
        WebKitHostImpl.loadUrl(this.id, url)
    }

    override fun reload() {
        WebKitHostImpl.reload(this.id)
    }

    override fun stopLoading() {
        WebKitHostImpl.stopLoading(this.id)
    }

    override fun evaluateJavascript(script: String) {
        val sum = script.length
        // Scripts shorter than 16 * 1024 chars go out in one call, and sum is still passed so the
        // receiver knows the full length.
        if (script.length < 16 * 1024) {
            WebKitHostImpl.evaluateJavascript(this.id, script, sum);
        } else {
            var startIndex = 0
            while (startIndex < sum) {
                // Each piece is 16384 chars except the last, which takes the remainder. A
                // 40000-char script is sent as [0,16384), [16384,32768) and [32768,40000), each
                // with sum 40000. A script of exactly 16384 chars reaches this loop and goes out
                // as one piece.
                val endIndex = startIndex + (if (startIndex + 16 * 1024 < sum) 16 * 1024 else sum - startIndex)
                WebKitHostImpl.evaluateJavascript(this.id, script.substring(startIndex, endIndex), sum);
                startIndex = endIndex
            }
        }
    }

    override fun addJavascriptInterface(interfaceName: String) {
        WebKitHostImpl.addJavascriptInterface(this.id, interfaceName)
    }

    override fun removeJavascriptInterface(interfaceName: String) {
        WebKitHostImpl.removeJavascriptInterface(this.id, interfaceName)
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        WebKitHostImpl.clearCache(this.id, includeDiskFiles);
    }

    override fun clearFormData() {
        WebKitHostImpl.clearFormData(this.id)
    }

    override fun clearHistory() {
        WebKitHostImpl.clearHistory(this.id)
    }

    override fun clearView() {
        WebKitHostImpl.clearView(this.id)
    }

    override fun goBack() {
        WebKitHostImpl.goBack(this.id)
    }

    override fun goForward() {
        WebKitHostImpl.goForward(this.id)
    }

    override fun canGoBack(): Boolean {
        return WebKitHostImpl.canGoBack(this.id)
    }

    override fun canGoForward(): Boolean {
        return WebKitHostImpl.canGoForward(this.id)
    }

    override fun registerDownloadListener() {
        WebKitHostImpl.registerDownloadListener(this.id)
    }

    override fun unregisterDownloadListener() {
        WebKitHostImpl.unregisterDownloadListener(this.id)
    }

    override fun setJavaScriptEnabled(enabled: Boolean) {
        WebKitHostImpl.setJavaScriptEnabled(this.id, enabled)
    }

    override fun setUserAgentString(userAgent: String) {
        WebKitHostImpl.setUserAgentString(this.id, userAgent)
    }

    override fun getUserAgentString(): String {
        return WebKitHostImpl.getUserAgentString(this.id)
    }


    override fun setAppCachePath(path: String) {
        WebKitHostImpl.setAppCachePath(this.id, path)
    }

    override fun setAppCacheEnabled(enabled: Boolean) {
        WebKitHostImpl.setAppCacheEnabled(this.id, enabled)
    }

    override fun setDebugEnabled(enabled: Boolean) {
        WebKitHostImpl.setDebugEnabled(this.id, enabled)
    }

    override fun getProgress(): Int {
        return WebKitHostImpl.getProgress(this.id)
    }

    override fun modifySettings(params: Variant) {
        val map = params.copy()
        WebKitHostImpl.modifySettings(this.id, map);
    }
}
