/*
 * Acts as the binder host the remote web process calls into, and forwards local WebView commands
 * back to that process. Incoming create, release and on* calls manage TmWebViewHost objects kept
 * in a map keyed by generated ids. Calls on unknown ids are logged and answered with fallback
 * values. Outgoing methods go through sessionProxy: fire-and-forget methods use crossCall, and
 * getters block in callAidlSafelyBlock and read the "result" key. Replies to callback-style
 * incoming calls use the same "result" key. When the current session binder dies, every host is
 * uninitialized and removed.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import android.os.IBinder
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object WebKitHostImpl : TmWebKitHost.Stub() {
    /**
     * Target of every outgoing call. It is null until linkSessionProxy runs and again after the
     * current session dies; while it is null, forwarders do nothing and getters return their
     * fallbacks.
     */
    @Volatile
    private var sessionProxy: SessionProxy? = null

    fun linkSessionProxy(sessionProxy: SessionProxy) {
        // linkToDeath throws RemoteException if the binder is already dead, so a dead proxy is
        // never stored. When a proxy is replaced, its recipient stays linked and later finds
        // itself stale.
        sessionProxy.asBinder().linkToDeath(SessionDeathRecipient(sessionProxy), 0)
        this.sessionProxy = sessionProxy
    }

    override fun createTmWebViewHost(callback: TmWebKitCallback) {
        // The counter starts at 0, so incrementAndGet issues 1, 2, 3 and so on, unique for the
        // lifetime of the object.
        val id = nextId.incrementAndGet()
        // The host is registered before the id is sent back, so calls made with that id can find
        // it.
        hostsById[id] = TmWebViewHost(id)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "id = $id", null, "unknown_file", "unknown_method", 0)
        val bundle = Bundle().apply { putLong("result", id) }
        crossCall(callback) { it.onResult(bundle) }
    }

    override fun releaseTmWebViewHost(id: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "id = $id", null, "unknown_file", "unknown_method", 0)
        // An unknown or already released id throws IllegalStateException here. The on* methods
        // behave differently: they log through findHost and skip.
        hostsById.remove(id) ?: throw IllegalStateException("id is not exist, id = $id")
    }

    /**
     * Shared lookup for every per-id call. It logs an invalid id and returns null so the caller
     * uses its fallback.
     */
    private fun findHost(id: Long): TmWebViewHost? {
        val host = hostsById[id]
        if (host == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "getTmWebViewHost, invalid id = $id", null, "unknown_file", "unknown_method", 0)
        }

        return host
    }

    override fun initTmWebView(id: Long, coreVersion: String, callback: TmWebKitCallback) {
        // An unknown id answers 0L, so the remote side still gets a Bundle.
        val result = findHost(id)?.init(coreVersion) ?: 0L

        val bundle = Bundle().apply { putLong("result", result) }
        crossCall(callback) { it.onResult(bundle) }
    }

    override fun unInitTmWebView(id: Long) {
        findHost(id)?.unInit()
    }

    override fun shouldOverrideUrlLoading(id: Long, params: Variant, callback: TmWebKitCallback) {
        // An unknown id answers false.
        val result = findHost(id)?.shouldOverrideUrlLoading(params) ?: false

        val bundle = Bundle().apply { putBoolean("result", result) }
        crossCall(callback) { it.onResult(bundle) }
    }

    override fun onWebViewCreated(id: Long, isNeedRelease: Boolean) {
        findHost(id)?.onWebViewCreated(isNeedRelease)
    }

    override fun onNavigateStateChanged(id: Long, params: Variant) {
        findHost(id)?.onNavigateStateChanged(params)
    }

    override fun onUpdateVisitedHistory(id: Long, params: Variant) {
        findHost(id)?.onUpdateVisitedHistory(params)
    }

    override fun onPageStarted(id: Long, params: Variant) {
        findHost(id)?.onPageStarted(params)
    }

    override fun onPageFinished(id: Long, params: Variant) {
        findHost(id)?.onPageFinished(params)
    }

    override fun onReceivedError(id: Long, params: Variant) {
        findHost(id)?.onReceivedError(params)
    }

    override fun shouldInterceptRequest(id: Long, params: Variant): Variant {
        // An unknown id answers an empty Variant.
        return findHost(id)?.shouldInterceptRequest(params) ?: Variant.CREATOR.empty()
    }

    override fun handleJsRequest(id: Long, interfaceName: String, script: String, scriptLength: Int, callback: TmWebKitCallback?) {
        findHost(id)?.handleJsRequest(interfaceName, script, scriptLength)
        // Replies with an empty Bundle whether or not the id exists; crossCall skips a null
        // callback.
        crossCall(callback) { it.onResult(Bundle()) }
    }

    override fun onProgressChanged(id: Long, params: Variant) {
        findHost(id)?.onProgressChanged(params)
    }

    override fun onReceivedTitle(id: Long, params: Variant) {
        findHost(id)?.onReceivedTitle(params)
    }

    override fun onDownloadStart(id: Long, params: Variant) {
        findHost(id)?.onDownloadStart(params)
    }

    /**
     * Accessed from binder threads and from the death recipient, hence the concurrent map and the
     * atomic counter.
     */
    private val hostsById = ConcurrentHashMap<Long, TmWebViewHost>()
    private val nextId = AtomicLong()
    private class SessionDeathRecipient(private val proxy: SessionProxy) : IBinder.DeathRecipient {
        override fun binderDied() {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "sessionProxy is dead, last id = ${nextId.get()}", null, "unknown_file", "unknown_method", 0)

            // Unlinks the proxy it was linked to; a session that is no longer current clears nothing.
            proxy.asBinder().unlinkToDeath(this, 0)
            if (sessionProxy !== proxy) return
            sessionProxy = null

            // The keys are copied into a list first, so removals inside the loop act on a fixed
            // set of ids.
            for (id in hostsById.map { it.key }) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "TmWebKitHost binderDied, id = $id", null, "unknown_file", "unknown_method", 0)
                // Each host is uninitialized while still registered, then removed from the map.
                unInitTmWebView(id)
                releaseTmWebViewHost(id)
            }
        }
    }

    fun createWebView(id: Long) {
        // Like the other forwarders, this drops the call silently when there is no session or its
        // binder is dead.
        crossCall(sessionProxy) { it.createWebView(id) }
    }

    fun releaseWebView(id: Long) {
        crossCall(sessionProxy) { it.releaseWebView(id) }
    }

    fun getUrl(id: Long): String {
        // Blocks until the session replies. Without a live session the empty Bundle gives the
        // default value.
        return callAidlSafelyBlock(sessionProxy) { session, callback -> session.getUrl(id, callback) }.getString("result", "")
    }

    fun loadUrl(id: Long, url: String) {
        crossCall(sessionProxy) { it.loadUrl(id, url) }
    }

    fun reload(id: Long) {
        crossCall(sessionProxy) { it.reload(id) }
    }

    fun stopLoading(id: Long) {
        crossCall(sessionProxy) { it.stopLoading(id) }
    }

    fun evaluateJavascript(id: Long, javaScript: String, level: Int) {
        // Example: "abc" with level 3 is sent without a callback and returns at once; with level 2
        // the caller blocks until the session answers, and the reply is discarded.
        if (javaScript.length == level) {
            crossCall(sessionProxy) { it.evaluateJavascript(id, javaScript, level, null) }
        } else {
            callAidlSafelyBlockNull(sessionProxy) { session, callback -> session.evaluateJavascript(id, javaScript, level, callback) }
        }
    }

    fun addJavascriptInterface(id: Long, jsInterfaceName: String) {
        crossCall(sessionProxy) { it.addJavascriptInterface(id, jsInterfaceName) }
    }

    fun removeJavascriptInterface(id: Long, jsInterfaceName: String) {
        crossCall(sessionProxy) { it.removeJavascriptInterface(id, jsInterfaceName) }
    }

    fun clearCache(id: Long, includeDiskFiles: Boolean) {
        crossCall(sessionProxy) { it.clearCache(id, includeDiskFiles) }
    }

    fun clearFormData(id: Long) {
        crossCall(sessionProxy) { it.clearFormData(id) }
    }

    fun clearHistory(id: Long) {
        crossCall(sessionProxy) { it.clearHistory(id) }
    }

    fun clearView(id: Long) {
        crossCall(sessionProxy) { it.clearView(id) }
    }

    fun goBack(id: Long) {
        crossCall(sessionProxy) { it.goBack(id) }
    }

    fun goForward(id: Long) {
        crossCall(sessionProxy) { it.goForward(id) }
    }

    fun canGoBack(id: Long): Boolean {
        // Falls back to false without a live session, as canGoForward does; getProgress falls back
        // to 0.
        return callAidlSafelyBlock(sessionProxy) { session, callback -> session.canGoBack(id, callback) }.getBoolean("result", false)
    }

    fun canGoForward(id: Long): Boolean {
        return callAidlSafelyBlock(sessionProxy) { session, callback -> session.canGoForward(id, callback) }.getBoolean("result", false)
    }

    fun registerDownloadListener(id: Long) {
        crossCall(sessionProxy) { it.registerDownloadListener(id) }
    }

    fun unregisterDownloadListener(id: Long) {
        crossCall(sessionProxy) { it.unregisterDownloadListener(id) }
    }

    fun setJavaScriptEnabled(id: Long, value: Boolean) {
        crossCall(sessionProxy) { it.setJavaScriptEnabled(id, value) }
    }

    fun setUserAgentString(id: Long, ua: String) {
        crossCall(sessionProxy) { it.setUserAgentString(id, ua) }
    }

    fun getUserAgentString(id: Long): String {
        return callAidlSafelyBlock(sessionProxy) { session, callback -> session.getUserAgentString(id, callback) }.getString("result", "")
    }

    fun setAppCachePath(id: Long, appCachePath: String) {
        crossCall(sessionProxy) { it.setAppCachePath(id, appCachePath) }
    }

    fun setAppCacheEnabled(id: Long, appCacheEnabled: Boolean) {
        crossCall(sessionProxy) { it.setAppCacheEnabled(id, appCacheEnabled) }
    }

    fun setDebugEnabled(id: Long, debugEnabled: Boolean) {
        crossCall(sessionProxy) { it.setDebugEnabled(id, debugEnabled) }
    }

    fun getProgress(id: Long): Int {
        return callAidlSafelyBlock(sessionProxy) { session, callback -> session.getProgress(id, callback) }.getInt("result", 0)
    }

    fun modifySettings(id: Long, params: Variant) {
        // The value from params.copy() is taken before the cross-process call and is what gets
        // sent.
        val paramsCopy = params.copy()
        crossCall(sessionProxy) { it.sendParams(id, paramsCopy) }
    }

    /**
     * Set only by createCookieManagerHost. Calling initCookieManagerHost before it throws
     * UninitializedPropertyAccessException.
     */
    @Volatile
    private lateinit var tmCookieManagerHost: CookieManagerHost

    override fun createCookieManagerHost() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tmCookieManagerHost.isInitialized = ${::tmCookieManagerHost.isInitialized}", null, "unknown_file", "unknown_method", 0)
        // Repeated creation keeps the existing host.
        if (::tmCookieManagerHost.isInitialized) {
            return
        }
        tmCookieManagerHost = CookieManagerHost()
    }

    override fun initCookieManagerHost() {
        tmCookieManagerHost.init()
    }

    fun setCookies(url: String, value: Variant.List) {
        val listOfString = value.copy()
        crossCall(sessionProxy) { it.setCookies(url, listOfString.variant) }
    }

    fun getCookies(url: String): Variant.List {
        // No session, a dead binder or a RemoteException gives a new empty list.
        return crossCall(sessionProxy) { it.getCookies(url).asList() } ?: Variant.CREATOR.newList()
    }

    fun removeAllCookies(callback: ValueCallback<Boolean>) {
        val removeCookiesCallback = RemoveCookiesCallback(callback)
        // A call that was made yields Unit, so the elvis runs only when crossCall returned null.
        // In that case the callback gets false at once instead of waiting for
        // RemoteCookiesCallback.
        crossCall(sessionProxy) { it.removeAllCookies(removeCookiesCallback) } ?: callback.onReceiveValue(false)
    }

    /**
     * Same lifecycle as the cookie host: it must be created before init or getPreloadConfig.
     */
    @Volatile
    private lateinit var tmWebPreloadServiceHost: TmWebPreloadServiceHost

    override fun createWebPreloadServiceHost() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "tmWebPreloadServiceHost.isInitialized = ${::tmWebPreloadServiceHost.isInitialized}", null, "unknown_file", "unknown_method", 0)
        if (::tmWebPreloadServiceHost.isInitialized) {
            return
        }
        tmWebPreloadServiceHost = TmWebPreloadServiceHost()
    }

    override fun initWebPreloadServiceHost() {
        tmWebPreloadServiceHost.init()
    }

    override fun getPreloadConfig(callback: TmWebKitCallback) {
        // The remote callback is answered from inside the lambda, with whatever Bundle the preload
        // host hands to it.
        tmWebPreloadServiceHost.getPreloadConfig { bundle: Bundle ->
            crossCall(callback) { it.onResult(bundle) }
        }
    }
}
