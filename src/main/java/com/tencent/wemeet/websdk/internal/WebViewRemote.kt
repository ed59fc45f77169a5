/*
 * Connects a WebViewDelegate to a TmWebViewSession in both directions. The WebViewSessionApi
 * methods carry requests and events from the caller into the session, which passes them on with
 * the web view id. The plain methods are what the session calls back into, and each is handed
 * straight to the delegate. init must come first, because it creates the session and the native
 * handle; unInit tears both down.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant

class WebViewRemote(private val delegate: WebViewDelegate) : WebViewSessionApi {
    /**
     * lateinit: calling any session-backed method before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var session: TmWebViewSession
    /**
     * Zero before init and after unInit; otherwise the handle returned by createNative for this
     * session.
     */
    override var nativeRef: Long = 0L
        private set

    override fun init(coreVersion: String) {
        // The session must exist before createNative, since createNative runs on it with its id.
        session = TmWebKitSessionHost.createTmWebViewSession(this)
        nativeRef = session.createNative(coreVersion)
    }

    override fun unInit() {
        // The native side is uninitialized and nativeRef reset before the session is destroyed.
        // The session field still points at the destroyed session afterwards.
        session.unInit()
        nativeRef = 0L
        TmWebKitSessionHost.destroyTmWebViewSession(session)
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        session.setLoggingEnabled(enabled)
    }


    override fun invokeSync(params: Variant): Boolean = session.invokeSync(params)

    override fun postCommand(params: Variant) = session.postCommand(params)

    override fun postEvent(params: Variant) = session.postEvent(params)

    override fun postResponse(params: Variant) = session.postResponse(params)

    override fun postRequest(params: Variant) = session.postRequest(params)

    override fun postNotify(params: Variant) = session.postNotify(params)

    override fun callScript(interfaceName: String, script: String) =
        session.callScript(interfaceName, script)

    override fun postCallback(params: Variant) = session.postCallback(params)

    override fun postMessage(params: Variant) = session.postMessage(params)

    override fun postState(params: Variant) = session.postState(params)


    /**
     * Called by TmWebViewSession from the blocks it posts to the main thread; these add no
     * threading of their own.
     */
    fun createWebView() = delegate.createWebView()
    fun releaseWebView() = delegate.releaseWebView()
    fun getUrl() = delegate.getUrl()
    fun loadUrl(url: String) = delegate.loadUrl(url)
    fun reload() = delegate.reload()
    fun stopLoading() = delegate.stopLoading()
    fun evaluateJavascript(script: String) = delegate.evaluateJavascript(script)

    fun addJavascriptInterface(interfaceName: String) =
        delegate.addJavascriptInterface(interfaceName)

    fun removeJavascriptInterface(interfaceName: String) =
        delegate.removeJavascriptInterface(interfaceName)

    fun clearCache(includeDiskFiles: Boolean) = delegate.clearCache(includeDiskFiles)
    fun clearFormData() = delegate.clearFormData()
    fun clearHistory() = delegate.clearHistory()
    fun clearView() = delegate.clearView()
    fun goBack() = delegate.goBack()
    fun goForward() = delegate.goForward()
    fun canGoBack() = delegate.canGoBack()
    fun canGoForward() = delegate.canGoForward()
    fun registerDownloadListener() = delegate.registerDownloadListener()
    fun unregisterDownloadListener() = delegate.unregisterDownloadListener()
    fun setJavaScriptEnabled(enabled: Boolean) = delegate.setJavaScriptEnabled(enabled)
    fun setUserAgentString(userAgent: String) = delegate.setUserAgentString(userAgent)
    /**
     * TmWebViewSession answers getUserAgentString from its own cached field and does not call
     * this.
     */
    fun getUserAgentString() = delegate.getUserAgentString()
    fun setAppCachePath(path: String) = delegate.setAppCachePath(path)
    fun setAppCacheEnabled(enabled: Boolean) = delegate.setAppCacheEnabled(enabled)
    fun setDebugEnabled(enabled: Boolean) = delegate.setDebugEnabled(enabled)
    fun getProgress() = delegate.getProgress()
    fun modifySettings(params: Variant) = delegate.modifySettings(params)
}
