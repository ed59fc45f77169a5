/*
 * Serves as a one-shot client that TmReuseWebView.resetPage installs before loading about:blank.
 * When that load finishes, it stops loading and clears history, the view and form data. It then
 * resets state, pauses the view and detaches itself with a null client, and only then runs onReset
 * to pool or destroy the view.
 */
package com.tencent.wemeet.websdk.preload

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.wmwebview.WmWebView
import com.tencent.wemeet.websdk.wmwebview.WmWebViewClient

/**
 * 用于重置 WebView 的 WebViewClient
 */
internal class ResetWebViewClient(webView: TmReuseWebView, private val onReset: () -> Unit) :
    WmWebViewClient(webView) {

    override fun onPageFinished(view: WmWebView?, url: String?, isReload: Boolean) {
        super.onPageFinished(view, url, isReload)
        view?.stopLoading()
        view?.clearHistory()
        view?.clearView()
        view?.clearHistory()
        view?.clearFormData()
        view?.resetState()
        view?.onPause()
        view?.setWebViewClient(null)
        onReset()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "reset page finished", null, "unknown_file", "unknown_method", 0)
    }
}
