/*
 * Extends the base WebView client so that navigation decisions and page events go to the main
 * thread as tasks that carry this client. Both URL-loading overloads funnel into interceptUrl. It
 * skips static resources, posts a prefetch task and then asks a second task whether to take over
 * the load. Page start, finish, errors, SSL errors and history updates each call the base handler,
 * log, and post their own task.
 */
package com.tencent.wemeet.websdk

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.WebResourceRequest
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.internal.MainThreadUtils
import com.tencent.wemeet.websdk.internal.WebViewDelegate
import com.tencent.wemeet.websdk.internal.WebViewSessionApi
import com.tencent.wemeet.websdk.wmwebview.SslErrorHandler
import com.tencent.wemeet.websdk.wmwebview.WebResourceError
import com.tencent.wemeet.websdk.wmwebview.WebViewClientBase
import com.tencent.wemeet.websdk.wmwebview.WmWebView

open class WebViewClientExt(webView: WmWebView) : WebViewClientBase(webView) {

    lateinit var delegate : WebViewDelegate
    lateinit var bridge: WebViewSessionApi

    /**
     * The string overload has no redirect or frame details, so it reports a non-redirect
     * main-frame load. If interceptUrl declines, the base class decides.
     */
    final override fun shouldOverrideUrlLoading(view: WmWebView, url: String): Boolean {
        val result = interceptUrl(view, url, false, true)
        if (result) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    final override fun shouldOverrideUrlLoading(view: WmWebView, request: WebResourceRequest): Boolean {
        // A missing request URL becomes an empty string rather than null.
        val url = request.url?.toString() ?: ""
        val result = interceptUrl(view, url, request.isRedirect, request.isForMainFrame)
        if (result) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    protected open fun interceptUrl(
        view: WmWebView,
        url: String,
        isRedirect: Boolean,
        isForMainFrame: Boolean
    ): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url, redirect = $isRedirect", null, "unknown_file", "unknown_method", 0)
        // The match is a substring test anywhere in the URL, query included: "a.com/p?img=x.png"
        // counts as static and loads without any task.
        if (isStaticResource(url)) {
            return false
        }
        // The prefetch task is queued without waiting, before the blocking decision task is
        // submitted.
        MainThreadUtils.runOnMainThreadAsync(ShouldOverrideUrlPrefetchTask(url, this))
        // A null result falls back to false, which lets the WebView load the URL itself; a
        // non-Boolean result would fail the cast.
        return MainThreadUtils.runOnMainThreadBlock(ShouldOverrideUrlTask(
            url, 
            isRedirect, 
            isForMainFrame, 
            this
        )) as Boolean? ?: false
    }

    private fun isStaticResource(url: String): Boolean {
        return url.contains(".png")
                || url.contains(".jpg")
                || url.contains(".mp4")
                || url.contains(".js")
                || url.contains(".ico")
                || url.contains(".css")
                || url.contains(".flv")
    }

    override fun onPageStarted(view: WmWebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url", null, "unknown_file", "unknown_method", 0)
        MainThreadUtils.runOnMainThread(PageStartedTask(url, this))
    }

    override fun onPageFinished(view: WmWebView?, url: String) { 
        super.onPageFinished(view, url)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url", null, "unknown_file", "unknown_method", 0)
        MainThreadUtils.runOnMainThread(PageFinishedTask(url, this))
    }

    override fun onReceivedError(
        webview: WmWebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(webview, request, error)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = ${request.url?.toString()}, errCode = ${error.errorCode}, errMsg = ${error.description}", null, "unknown_file", "unknown_method", 0)
        MainThreadUtils.runOnMainThread(ReceivedErrorTask(request, error, this))
    }

    final override fun onReceivedSslError(view: WmWebView?, handler: SslErrorHandler, error: SslError?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = ${view?.url}, errCode = ${error?.primaryError}, errMsg = ${error?.certificate?.toString()}", null, "unknown_file", "unknown_method", 0)
        // The task is posted before the handler is consulted, so it is queued whether or not a
        // subclass handles the error.
        MainThreadUtils.runOnMainThread(ReceivedSslErrorTask(view, error, this))
        if (!handleSslError(view, handler, error)) {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun doUpdateVisitedHistory(view: WmWebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        MainThreadUtils.runOnMainThread(DoUpdateVisitedHistoryTask(url, isReload, this))
    }

    /**
     * Returning true tells onReceivedSslError that the override has dealt with the handler, so the
     * base handling is skipped; this default defers to the base.
     */
    open fun handleSslError(
        view: WmWebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) : Boolean {
        return false
    }
}
