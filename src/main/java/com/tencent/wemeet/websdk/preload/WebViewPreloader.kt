/*
 * Builds one web view ahead of need and places it in the TmReuseWebView pool. It also acts as the
 * delegate for a preload service, which is local in the main process and remote elsewhere;
 * creating this object initialises that service once.
 */
package com.tencent.wemeet.websdk.preload

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebSDKRuntime
import com.tencent.wemeet.websdk.internal.TmWebPreloadService
import com.tencent.wemeet.websdk.internal.TmWebPreloadServiceDelegate
import com.tencent.wemeet.websdk.internal.TmWebPreloadServiceLocal
import com.tencent.wemeet.websdk.internal.TmWebPreloadServiceRemote

/**
 * WebView 预加载类
 */
object WebViewPreloader : TmWebPreloadServiceDelegate {

    /**
     * 0 in the main process and 1 otherwise, matching the choice between the local and the remote
     * service below.
     */
    override val processPattern: Int = if (WebSDKRuntime.isMainProcess) 0 else 1

    private val service: TmWebPreloadService = if (WebSDKRuntime.isMainProcess)
        TmWebPreloadServiceLocal(this) else TmWebPreloadServiceRemote(this)

    init {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        service.init()
    }

    /**
     * 预加载一个 WebView 放入复用池。这里没有调用 WebView 本身的 pauseTimer 和 onPause 函数，
     * WebView 复用前会调用 clearHistory 来清除历史记录
     */
    fun preload(): Boolean {
        if (!TmWebPreloadConfig.enabled) return false

        val webView = TmReuseWebView.obtain(WebSDKRuntime.application)
        // obtain either takes a pooled view or builds one, and recycling without a reset puts it
        // straight back. The pool therefore gains a view unless canRecycle rejects it, in which
        // case it is destroyed.
        webView.recycleWebView(needReset = false)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "poolSize = ${TmReuseWebView.poolSize}", null, "unknown_file", "unknown_method", 0)
        return true
    }
}
