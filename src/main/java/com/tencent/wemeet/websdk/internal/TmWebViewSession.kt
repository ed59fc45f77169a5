/*
 * Bridges one web view, identified by id, between the native side reached through
 * TmWebKitSessionHost and a WebViewRemote. Outgoing calls (invokeSync, the post methods and
 * callScript) pass id to the host. Incoming commands are posted to the main thread and forwarded
 * to remote without waiting. Queries for url, history navigation and progress block until the main
 * thread answers, except while invokeSync runs, when they read a WebViewState snapshot. Scripts
 * travel in chunks: callScript splits outgoing ones and evaluateJavascript reassembles incoming
 * ones.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking

class TmWebViewSession(val id: Long, internal val remote: WebViewRemote) {
    /**
     * Holds chunks of an incoming script until their combined length matches the announced total.
     * It is not synchronized, so all chunks of one script must arrive in order before another
     * script starts.
     */
    private val scriptBuffer = StringBuilder()
    @Volatile
    private var handleOrNull: WebViewState? = null
    @Volatile
    private var userAgent = "#android_user_agent_place_holder#"

    fun createNative(coreVersion: String): Long = TmWebKitSessionHost.initTmWebView(id, coreVersion)

    fun unInit() = TmWebKitSessionHost.unInitTmWebView(id)

    // Runs [pending] on the main thread and waits for it; while a state snapshot is
    // available (main thread busy in invokeSync), answers from the snapshot instead.
    private fun <R> runOnMainThreadOrCache(cache: (WebViewState) -> R, pending: () -> R): R {
        // The pending block is posted even when the snapshot answers, so the delegate query still
        // runs later on the main thread and its result is dropped.
        val pendingDeferred = CompletableDeferred<R?>()
        MainThreadUtils.runOnMainThread {
            pendingDeferred.complete(pending())
        }

        // The snapshot is checked before the wait, so a query made while invokeSync is running
        // returns at once instead of waiting for pending.
        val state = handleOrNull
        if (state != null) {
            return cache(state)
        }
        val result = runBlocking { pendingDeferred.await() }
        // The result from pending is returned once it completes, null included.
        @Suppress("UNCHECKED_CAST")
        return result as R
    }

    fun setLoggingEnabled(enabled: Boolean) = TmWebKitSessionHost.onWebViewCreated(id, enabled)

    /**
     * Example: getUrl called while shouldOverrideUrlLoading is in progress reads the url from the
     * snapshot instead of waiting on the busy main thread.
     */
    fun invokeSync(params: Variant): Boolean {
        // Snapshot of the web view state for queries made while this call blocks the main thread
        handleOrNull = WebViewState(remote)

        val ret = TmWebKitSessionHost.shouldOverrideUrlLoading(id, params)

        handleOrNull = null

        return ret
    }

    fun postCommand(params: Variant) = TmWebKitSessionHost.onNavigateStateChanged(id, params)

    fun postEvent(params: Variant) = TmWebKitSessionHost.onPageStarted(id, params)

    fun postResponse(params: Variant) = TmWebKitSessionHost.onPageFinished(id, params)

    fun postRequest(params: Variant) = TmWebKitSessionHost.onReceivedError(id, params)

    fun postNotify(params: Variant) = TmWebKitSessionHost.onUpdateVisitedHistory(id, params)

    // Long scripts are sent in chunks, each carrying the total length
    fun callScript(interfaceName: String, script: String) {
        // Chunk size in characters. Example: a 40000-character script goes out as chunks of 16384,
        // 16384 and 7232, each tagged with total 40000.
        val size = 16384
        val messageLen = script.length
        // A script of exactly 16384 characters takes the loop and is sent as one full chunk. An
        // empty script is sent once with length 0.
        if (messageLen < size) {
            TmWebKitSessionHost.handleJsRequest(id, interfaceName, script, messageLen)
        } else {
            var start = 0
            while (start < messageLen) {
                val len = if (start + size < messageLen) size else messageLen - start
                TmWebKitSessionHost.handleJsRequest(
                    id,
                    interfaceName,
                    script.substring(start, start + len),
                    messageLen
                )
                start += len
            }
        }
    }

    fun postCallback(params: Variant) = TmWebKitSessionHost.onProgressChanged(id, params)

    fun postMessage(params: Variant) = TmWebKitSessionHost.onReceivedTitle(id, params)

    fun postState(params: Variant) = TmWebKitSessionHost.onDownloadStart(id, params)

    /**
     * Commands that return nothing are posted and return before the delegate runs, so callers get
     * no result or error from them.
     */
    fun createWebView() = MainThreadUtils.runOnMainThread { remote.createWebView() }
    fun releaseWebView() = MainThreadUtils.runOnMainThread { remote.releaseWebView() }
    fun getUrl() = runOnMainThreadOrCache({ it.url }, { remote.getUrl() })
    fun loadUrl(url: String) = MainThreadUtils.runOnMainThread { remote.loadUrl(url) }
    fun reload() = MainThreadUtils.runOnMainThread { remote.reload() }
    fun stopLoading() = MainThreadUtils.runOnMainThread { remote.stopLoading() }

    // Collects script chunks until the total length is reached, then evaluates the whole script
    fun evaluateJavascript(script: String, length: Int) {
        scriptBuffer.append(script)
        // Example: chunks of 16384, 16384 and 7232 with length 40000 are buffered until the third
        // brings the buffer to 40000. The buffer is then cleared so the next script starts empty.
        if (scriptBuffer.length == length) {
            // Copied out before clearing, because the posted block runs later and the buffer may
            // by then hold the next script's chunks.
            val bufferedScript = scriptBuffer.toString()
            scriptBuffer.clear()
            MainThreadUtils.runOnMainThread { remote.evaluateJavascript(bufferedScript) }
        }
    }

    fun addJavascriptInterface(interfaceName: String) =
        MainThreadUtils.runOnMainThread { remote.addJavascriptInterface(interfaceName) }

    fun removeJavascriptInterface(interfaceName: String) =
        MainThreadUtils.runOnMainThread { remote.removeJavascriptInterface(interfaceName) }

    fun clearCache(includeDiskFiles: Boolean) =
        MainThreadUtils.runOnMainThread { remote.clearCache(includeDiskFiles) }

    fun clearFormData() = MainThreadUtils.runOnMainThread { remote.clearFormData() }
    fun clearHistory() = MainThreadUtils.runOnMainThread { remote.clearHistory() }
    fun clearView() = MainThreadUtils.runOnMainThread { remote.clearView() }
    fun goBack() = MainThreadUtils.runOnMainThread { remote.goBack() }
    fun goForward() = MainThreadUtils.runOnMainThread { remote.goForward() }
    fun canGoBack() = runOnMainThreadOrCache({ it.canGoBack }, { remote.canGoBack() })
    fun canGoForward() = runOnMainThreadOrCache({ it.canGoForward }, { remote.canGoForward() })
    fun registerDownloadListener() =
        MainThreadUtils.runOnMainThread { remote.registerDownloadListener() }

    fun unregisterDownloadListener() =
        MainThreadUtils.runOnMainThread { remote.unregisterDownloadListener() }

    fun setJavaScriptEnabled(enabled: Boolean) =
        MainThreadUtils.runOnMainThread { remote.setJavaScriptEnabled(enabled) }

    fun setUserAgentString(userAgent: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "userAgent = $userAgent", null, "unknown_file", "unknown_method", 0)
        // Stored locally first, so getUserAgentString returns the new value at once, even before
        // the posted delegate call runs.
        this.userAgent = userAgent
        MainThreadUtils.runOnMainThread { remote.setUserAgentString(userAgent) }
    }

    fun getUserAgentString(): String {
        return userAgent.also {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "getUserAgentString, userAgent = $it", null, "unknown_file", "unknown_method", 0)
        }
    }

    fun setAppCachePath(path: String) =
        MainThreadUtils.runOnMainThread { remote.setAppCachePath(path) }

    fun setAppCacheEnabled(enabled: Boolean) =
        MainThreadUtils.runOnMainThread { remote.setAppCacheEnabled(enabled) }

    fun setDebugEnabled(enabled: Boolean) =
        MainThreadUtils.runOnMainThread { remote.setDebugEnabled(enabled) }

    fun getProgress() = runOnMainThreadOrCache({ it.progress }, { remote.getProgress() })

    fun modifySettings(params: Variant) =
        MainThreadUtils.runOnMainThread { remote.modifySettings(params) }

    companion object
}
