/*
 * Acts as this process's end of a two-way binder link with the main process's TmWebKitHost.
 * Outgoing calls go through tmWebKitHost, covering web view lifecycle, page events, JS requests,
 * and cookie and preload setup. Each is either a one-way crossCall or a blocking call whose answer
 * is read from the returned Bundle, mostly under "result". Incoming calls arrive through the
 * SessionProxy.Stub overrides. Each is routed by id to a TmWebViewSession registered in
 * tmWebViewSessions, or to the single cookie or preload session, so those sessions must be created
 * before the main side addresses them.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logFault
import java.util.concurrent.ConcurrentHashMap

/**
 * The object itself is the SessionProxy handed to createTmWebKitHost, so the main process holds a
 * binder back into it for the overrides below.
 */
object TmWebKitSessionHost : SessionProxy.Stub() {
    /**
     * If no host binder comes back, the fault is logged and BinderDeathFlag is set before !!
     * throws. Initialising this object then fails, and none of its members can be used.
     */
    private val tmWebKitHost = createTmWebKitHost(this) ?: run {
        logFault("createTmWebKitHost failed")
        BinderDeathFlag.setBinderDead(true)
        null
    }!!

    /**
     * Maps ids issued by the main process to local sessions. It is a concurrent map because
     * incoming binder calls and local callers may reach it from different threads.
     */
    private val tmWebViewSessions = ConcurrentHashMap<Long, TmWebViewSession>()

    fun createTmWebViewSession(tmWebViewRemote: WebViewRemote): TmWebViewSession {
        // Asks the main process synchronously for a new id, which is 0 when "result" is missing.
        // The session is then registered under that id, and an entry with the same id is
        // overwritten.
        val id = tmWebKitHost.callAidlSafelyBlock { host, bundle -> host.createTmWebViewHost(bundle) }
            .getLong("result", 0L)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "id = $id", null, "unknown_file", "unknown_method", 0)
        val tmWebViewSession = TmWebViewSession(id, tmWebViewRemote)
        tmWebViewSessions[id] = tmWebViewSession
        return tmWebViewSession
    }

    fun destroyTmWebViewSession(tmWebViewSession: TmWebViewSession) {
        val id = tmWebViewSession.id
        LoggerHolder.log(6, LogTag.DEFAULT.name, "id = $id", null, "unknown_file", "unknown_method", 0)
        // The release is requested before the map entry is removed, so calls for this id that
        // arrive in between still find the session.
        tmWebKitHost.crossCall { it.releaseTmWebViewHost(id) }
        tmWebViewSessions.remove(id)
    }

    /**
     * Every incoming per-id override goes through here. An unknown or already destroyed id is
     * logged and yields null, so actions do nothing and queries reply with their defaults.
     */
    private fun getTmWebViewSession(id: Long): TmWebViewSession? {
        val tmWebViewSession = tmWebViewSessions[id]
        if (tmWebViewSession == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "getTmWebViewSession, invalid id = $id", null, "unknown_file", "unknown_method", 0)
        }
        return tmWebViewSession
    }

    // tmWebKitHost start
    fun initTmWebView(id: Long, coreVersion: String): Long {
        // Blocks for the main process's answer and returns the Long under "result", or 0 if it is
        // absent.
        return tmWebKitHost.callAidlSafelyBlock { host, bundle -> host.initTmWebView(id, coreVersion, bundle) }
            .getLong("result", 0L)
    }

    fun unInitTmWebView(id: Long) {
        tmWebKitHost.crossCall { it.unInitTmWebView(id) }
    }

    fun onWebViewCreated(id: Long, isNeedRelease: Boolean) {
        tmWebKitHost.crossCall { it.onWebViewCreated(id, isNeedRelease) }
    }

    fun shouldOverrideUrlLoading(id: Long, params: Variant): Boolean {
        // Blocks until the main process decides; a reply without "result" counts as false.
        return tmWebKitHost.callAidlSafelyBlock { host, bundle -> host.shouldOverrideUrlLoading(id, params, bundle) }
            .getBoolean("result", false)
    }

    /**
     * Page, progress, title and download events are sent one way, and nothing from the main
     * process is read back.
     */
    fun onNavigateStateChanged(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onNavigateStateChanged(id, params) }
    }

    fun onPageStarted(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onPageStarted(id, params) }
    }

    fun onPageFinished(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onPageFinished(id, params) }
    }

    fun onReceivedError(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onReceivedError(id, params) }
    }

    fun onUpdateVisitedHistory(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onUpdateVisitedHistory(id, params) }
    }

    fun handleJsRequest(id: Long, interfaceName: String, script: String, callId: Int) {
        if (script.length == callId) {
            tmWebKitHost.crossCall { it.handleJsRequest(id, interfaceName, script, callId, null) }
        } else {
            // Unlike the branch above, which passes null, this branch gives the host a callback
            // supplied by callAidlSafelyBlockNull.
            tmWebKitHost.callAidlSafelyBlockNull { host, callback -> host.handleJsRequest(id, interfaceName, script, callId, callback) }
        }
    }

    fun onProgressChanged(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onProgressChanged(id, params) }
    }

    fun onReceivedTitle(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onReceivedTitle(id, params) }
    }

    fun onDownloadStart(id: Long, params: Variant) {
        tmWebKitHost.crossCall { it.onDownloadStart(id, params) }
    }
    // tmWebKitHost end

    // tmWebKitSession start
    override fun createWebView(id: Long) {
        // id comes from the main process and picks the session created earlier by
        // createTmWebViewSession.
        getTmWebViewSession(id)?.createWebView()
    }

    override fun releaseWebView(id: Long) {
        getTmWebViewSession(id)?.releaseWebView()
    }

    override fun getUrl(id: Long, callback: TmWebKitCallback) {
        val bundle = Bundle()
        // Queries answer through the callback, not a return value. A reply is sent even for an
        // unknown id, carrying an empty string under "result".
        bundle.putString("result", getTmWebViewSession(id)?.getUrl() ?: "")
        callback.crossCall { it.onResult(bundle) }
    }

    override fun loadUrl(id: Long, url: String) {
        getTmWebViewSession(id)?.loadUrl(url)
    }

    override fun reload(id: Long) {
        getTmWebViewSession(id)?.reload()
    }

    override fun stopLoading(id: Long) {
        getTmWebViewSession(id)?.stopLoading()
    }

    override fun evaluateJavascript(id: Long, script: String, callId: Int, callback: TmWebKitCallback?) {
        getTmWebViewSession(id)?.evaluateJavascript(script, callId)
        // An empty Bundle is sent back whether or not the id matched, so no script result travels
        // through this callback.
        callback.crossCall { it.onResult(Bundle()) }
    }

    override fun addJavascriptInterface(id: Long, interfaceName: String) {
        getTmWebViewSession(id)?.addJavascriptInterface(interfaceName)
    }

    override fun removeJavascriptInterface(id: Long, interfaceName: String) {
        getTmWebViewSession(id)?.removeJavascriptInterface(interfaceName)
    }

    override fun clearCache(id: Long, includeDiskFiles: Boolean) {
        getTmWebViewSession(id)?.clearCache(includeDiskFiles)
    }

    override fun clearFormData(id: Long) {
        getTmWebViewSession(id)?.clearFormData()
    }

    override fun clearHistory(id: Long) {
        getTmWebViewSession(id)?.clearHistory()
    }

    override fun clearView(id: Long) {
        getTmWebViewSession(id)?.clearView()
    }

    override fun goBack(id: Long) {
        getTmWebViewSession(id)?.goBack()
    }

    override fun goForward(id: Long) {
        getTmWebViewSession(id)?.goForward()
    }

    override fun canGoBack(id: Long, callback: TmWebKitCallback) {
        val bundle = Bundle()
        bundle.putBoolean(
            "result",
            getTmWebViewSession(id)?.canGoBack() ?: false
        )
        callback.crossCall { it.onResult(bundle) }
    }

    override fun canGoForward(id: Long, callback: TmWebKitCallback) {
        val bundle = Bundle()
        bundle.putBoolean(
            "result",
            getTmWebViewSession(id)?.canGoForward() ?: false
        )
        callback.crossCall { it.onResult(bundle) }
    }

    override fun registerDownloadListener(id: Long) {
        getTmWebViewSession(id)?.registerDownloadListener()
    }

    override fun unregisterDownloadListener(id: Long) {
        getTmWebViewSession(id)?.unregisterDownloadListener()
    }

    override fun setJavaScriptEnabled(id: Long, isEnabled: Boolean) {
        getTmWebViewSession(id)?.setJavaScriptEnabled(isEnabled)
    }

    override fun setUserAgentString(id: Long, userAgent: String) {
        getTmWebViewSession(id)?.setUserAgentString(userAgent)
    }

    override fun getUserAgentString(id: Long, callback: TmWebKitCallback) {
        val bundle = Bundle()
        bundle.putString(
            "result",
            getTmWebViewSession(id)?.getUserAgentString() ?: ""
        )
        callback.crossCall { it.onResult(bundle) }
    }

    override fun setAppCachePath(id: Long, path: String) {
        getTmWebViewSession(id)?.setAppCachePath(path)
    }

    override fun setAppCacheEnabled(id: Long, cacheEnabled: Boolean) {
        getTmWebViewSession(id)?.setAppCacheEnabled(cacheEnabled)
    }

    override fun setDebugEnabled(id: Long, debugEnabled: Boolean) {
        getTmWebViewSession(id)?.setDebugEnabled(debugEnabled)
    }

    override fun getProgress(id: Long, callback: TmWebKitCallback) {
        val bundle = Bundle()
        bundle.putInt(
            "result",
            getTmWebViewSession(id)?.getProgress() ?: 0
        )
        callback.crossCall { it.onResult(bundle) }
    }

    override fun sendParams(id: Long, params: Variant) {
        // Settings arrive bundled in one Variant and are applied through modifySettings.
        getTmWebViewSession(id)?.modifySettings(params)
    }
    // tmWebKitSession end

    // tmCookieManager start
    private lateinit var tmCookieManagerSession: CookieManagerSession

    fun createTmCookieManagerSession(
        tmCookieManagerRemote: CookieManagerRemote
    ): CookieManagerSession {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Only one cookie session may exist per process, so a second call throws. Until this has
        // run, setCookies, getCookies and removeAllCookies throw
        // UninitializedPropertyAccessException from the unset lateinit.
        if (::tmCookieManagerSession.isInitialized)
            throw IllegalStateException("tmCookieManagerSession has been initialized!")
        // The main side is asked to create its cookie host before the local session exists.
        tmWebKitHost.crossCall { it.createCookieManagerHost() }
        tmCookieManagerSession = CookieManagerSession(tmCookieManagerRemote)
        return tmCookieManagerSession
    }

    fun initTmCookieManager() {
        // Only the host side is initialised here; the local cookie session is not touched.
        tmWebKitHost.crossCall { it.initCookieManagerHost() }
    }

    override fun setCookies(url: String, params: Variant) {
        tmCookieManagerSession.setCookies(url, params)
    }

    override fun getCookies(url: String): Variant {
        return tmCookieManagerSession.getCookies(url)
    }

    override fun removeAllCookies(callback: TmWebKitCallback) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // The reply is deferred until the cookie session reports completion, then sent by
        // notifyCookiesRemoved.
        tmCookieManagerSession.removeAllCookies { it ->
            notifyCookiesRemoved(callback, it)
        }
    }

    private fun notifyCookiesRemoved(callback: TmWebKitCallback, it: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "removeAllCookies.callback, it = $it", null, "unknown_file", "unknown_method", 0)
        val bundle = Bundle()
        // The Boolean reported by the cookie session goes back under "result".
        bundle.putBoolean("result", it)
        callback.crossCall { remote -> remote.onResult(bundle) }
    }
    // tmCookieManager end

    // tmWebPreloadService start
    private lateinit var preloadServiceSession: TmWebPreloadServiceSession

    fun createTmWebPreloadServiceSession(tmWebPreloadServiceRemote: TmWebPreloadServiceRemote): TmWebPreloadServiceSession {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Same single-instance guard as the cookie session; a second create throws.
        if (::preloadServiceSession.isInitialized) {
            throw IllegalStateException("tmWebPreloadServiceSession has been initialized!")
        }
        // The main side creates its preload host first, and initTmWebPreloadService later
        // initialises it.
        tmWebKitHost.crossCall { it.createWebPreloadServiceHost() }
        preloadServiceSession = TmWebPreloadServiceSession(tmWebPreloadServiceRemote)
        return preloadServiceSession
    }

    fun initTmWebPreloadService() {
        tmWebKitHost.crossCall { it.initWebPreloadServiceHost() }
    }

    fun getTmWebPreloadConfig(): Bundle =
        tmWebKitHost.callAidlSafelyBlock { host, bundle -> host.getPreloadConfig(bundle) }
    // tmWebPreloadService end
}
