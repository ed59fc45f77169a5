/*
 * Watches a preloading web view's load events and decides whether to destroy it or retry the load.
 * Without isPreloadServiceWorker, the view is recycled on the first finished page or on any error.
 * With it, the view is kept and each error posts a reload on the main handler after
 * RELOAD_DELAY_MS, until a page has finished above 80 percent progress or the reload count reaches
 * MAX_ERROR_COUNT. All error callbacks share retryOrRecycle, and recycleWebView destroys the view
 * at most once per client.
 */
package com.tencent.wemeet.components.webcore.preload

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.preload.TmReuseWebView
import com.tencent.wemeet.websdk.wmwebview.SslErrorHandler
import com.tencent.wemeet.websdk.wmwebview.WebResourceError
import com.tencent.wemeet.websdk.wmwebview.WebViewClientBase
import com.tencent.wemeet.websdk.wmwebview.WmWebView

internal class PreloadWebViewClient(
    private val webView: WmWebView,
    private val isPreloadServiceWorker: Boolean
) : WebViewClientBase(webView) {
    /**
     * Set once by recycleWebView and never reset, so a client can recycle only one time.
     */
    private var isRecycled = false
    /**
     * Counts reloads already run; it is incremented when the delayed reload executes, not when it
     * is posted.
     */
    private var currentWebPageErrorCount = 0
    /**
     * Once true, retryOrRecycle stops posting reloads.
     */
    private var pageFinished = false
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val MAX_ERROR_COUNT = 3
        private const val RELOAD_DELAY_MS = 1000L
    }

    override fun onPageFinished(view: WmWebView?, url: String) {
        super.onPageFinished(view, url)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "webview: $view", null, "unknown_file", "unknown_method", 0)
        // A null view counts as progress 0. Progress 100 sets pageFinished and zeroes the error
        // count; progress 50 changes neither.
        if ((view?.progress ?: 0) > 80) {
            pageFinished = true
            currentWebPageErrorCount = 0
        }
        // In plain preload mode the view is destroyed after the first finish, whatever the
        // progress was.
        if (!isPreloadServiceWorker) {
            recycleWebView(view)
        }
    }

    override fun onPageStarted(view: WmWebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "webview: $view", null, "unknown_file", "unknown_method", 0)
    }

    override fun onReceivedError(
        view: WmWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "webview: $view, errorCode: $errorCode, description: $description",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Both error overloads, HTTP errors and SSL errors all end in retryOrRecycle, so their
        // handling stays in one place.
        retryOrRecycle(view)
    }

    override fun onReceivedError(
        webview: WmWebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(webview, request, error)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "webview: $webview, errorCode: ${error.errorCode}, errorMsg: ${error.description}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        retryOrRecycle(webview)
    }

    override fun onReceivedHttpError(
        view: WmWebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, response)
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "webview: $view, statusCode: ${response.statusCode}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        retryOrRecycle(view)
    }

    override fun onReceivedSslError(view: WmWebView?, handler: SslErrorHandler, error: SslError?) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "webview: $view, errorCode: ${error?.primaryError}, errorMsg: ${error?.certificate}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (!BuildFeatures.isReleaseBuild()) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
        // After the SSL error has been answered, the view still goes through the same retry or
        // recycle decision as other errors.
        retryOrRecycle(view)
    }

    private fun retryOrRecycle(view: WmWebView?) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "isPreloadServiceWorker: $isPreloadServiceWorker, pageFinished: $pageFinished, currentWebPageErrorCount: $currentWebPageErrorCount",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Trace in service-worker mode: the first error posts a reload, and 1000 ms later the
        // count becomes 1 and the view reloads. After the third reload runs the count is 3, and
        // later errors post nothing.
        if (!isPreloadServiceWorker) {
            recycleWebView(view)
        } else if (!pageFinished && currentWebPageErrorCount < MAX_ERROR_COUNT) {
            // The runnable runs on the main looper and reloads the view it captured, if it is not
            // null.
            mainHandler.postDelayed({
                ++currentWebPageErrorCount
                view?.reload()
            }, RELOAD_DELAY_MS)
        }
    }

    /**
     * Synchronized together with the isRecycled check, so a finish and an error reported close
     * together still destroy the view only once.
     */
    @Synchronized
    private fun recycleWebView(view: WmWebView?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "webview: $view", null, "unknown_file", "unknown_method", 0)
        if (isRecycled) {
            return
        }
        isRecycled = true

        // Only a TmReuseWebView is detached and destroyed; any other view is simply marked as
        // recycled.
        val webView = view as? TmReuseWebView
        try {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "recycle webview: $webView", null, "unknown_file", "unknown_method", 0)
            // The client is detached before destroy is called.
            webView?.setWebViewClient(null)
            webView?.destroy()
        } catch (e: Exception) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "doMainStep_WarnUpWebView error:$e",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }
}
