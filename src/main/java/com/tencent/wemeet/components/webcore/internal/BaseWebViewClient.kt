/*
 * WebViewClient for the browser view that adds URL routing and resource-load bookkeeping on top of
 * WebViewClientExt. shouldInterceptRequest records each requested URL in a shared map, and
 * onLoadResource removes it once it loads. When logging is enabled, onPageFinished or
 * onReceivedError log whatever is left as unloaded resources and then clear the map. In the main
 * process, URL interception also notifies the OOM monitor and hands ad-recommendation URLs to
 * their bridge, and a finished page may re-register the service-worker listener.
 */
package com.tencent.wemeet.components.webcore.internal

import android.net.http.SslError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.tencent.wemeet.components.webcore.WebviewOomMonitor
import com.tencent.wemeet.components.webcore.preload.WebPreloader
import com.tencent.wemeet.components.webcore.utils.AdRecommendationBridge
import com.tencent.wemeet.components.webcore.view.BaseBrowserView
import com.tencent.wemeet.components.webcore.x5state.X5State
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.WebViewClientExt
import com.tencent.wemeet.websdk.wmwebview.SslErrorHandler
import com.tencent.wemeet.websdk.wmwebview.WebResourceError
import com.tencent.wemeet.websdk.wmwebview.WmWebView
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap

/**
 * 基础WebViewClient
 */
internal class BaseWebViewClient(private val browserView: BaseBrowserView, view: WmWebView) : WebViewClientExt(view) {
    /**
     * Holds pending requests keyed by URL string. It is a concurrent map because it is written
     * from request interception and read from page callbacks. A repeated URL overwrites its
     * earlier entry, so each URL is tracked once.
     */
    private val resourceRequests: MutableMap<String, ResourceRequest> = ConcurrentHashMap()

    /**
     * Only gates the unloaded-resource log and the clearing of the map. While it is false, entries
     * stay until onLoadResource removes them.
     */
    var logEnable = false

    override fun interceptUrl(view: WmWebView, url: String, isRedirect: Boolean, isUserGesture: Boolean): Boolean {
        // Outside the main process only the base routing applies, and the OOM monitor and ad
        // bridge are skipped.
        if(ProcessUtils.isMainProcess(AppContextHolder.getAppContext())){
            if (super.interceptUrl(view, url, isRedirect, isUserGesture)) {
                return true
            }

            // Reached only for URLs the base class did not consume, so the monitor sees each URL
            // this client lets through.
            WebviewOomMonitor.loadUrl(url)

            if (AdRecommendationBridge.isAdRecommendationUrl(url)) {
                // The bridge's result decides whether the WebView still loads the ad URL.
                return AdRecommendationBridge.handleJsBridge(url, view)
            }
            return false
        }
        return super.interceptUrl(view, url, isRedirect, isUserGesture)
    }

    override fun shouldInterceptRequest(
        webView: WmWebView,
        webResourceRequest: WebResourceRequest
    ): WebResourceResponse? {
        // Requests without a URL go straight to the base class and are not tracked.
        val urlStr = webResourceRequest.url?.toString() ?: return super.shouldInterceptRequest(webView, webResourceRequest)
        val referer = webResourceRequest.requestHeaders["Referer"] ?: ""
        try {
            // The MIME type is guessed from the URL's file name, e.g. ".../logo.png" gives
            // image/png, and an unrecognised extension gives "unknown". A
            // StringIndexOutOfBoundsException in this block is only logged, and the request is
            // left untracked.
            val mime = URLConnection.guessContentTypeFromName(urlStr) ?: "unknown"
            val resourceRequest = ResourceRequest(
                url = urlStr,
                refer = referer,
                requestTime = System.currentTimeMillis(),
                resourceType = mime,
                webview = webView.hashCode(),
                method = webResourceRequest.method,
                isMainFrame = webResourceRequest.isForMainFrame
            )
            resourceRequests[urlStr] = resourceRequest
        } catch (e: StringIndexOutOfBoundsException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, e.message, null, "unknown_file", "unknown_method", 0)
        }

        // Tracking never changes the response; the base class always decides it.
        return super.shouldInterceptRequest(webView, webResourceRequest)
    }

    override fun onLoadResource(view: WmWebView?, url: String?) {
        if (url != null) {
            // A loaded URL is no longer pending; only an exact string match removes it.
            resourceRequests.remove(url)
        }
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WmWebView?, url: String) {
        // Finishes below 80% progress are ignored entirely, so early finish callbacks neither log,
        // clear nor reach the base class.
        if (view != null && view.progress >= 80) {
            if (logEnable && resourceRequests.isNotEmpty()) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "unloaded resource: $resourceRequests", null,
                    "unknown_file", "unknown_method", 0)
                resourceRequests.clear()
            }
            super.onPageFinished(view, url)
            
            if(ProcessUtils.isMainProcess(AppContextHolder.getAppContext())){
                // When neither X5 flag is set, the web process is treated as restarted and the
                // service-worker listener is registered again.
                if( !X5State.x5Initialized && !X5State.x5Enabled){
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "web process restart, then start service worker", null,
                        "unknown_file", "unknown_method", 0)
                    WebPreloader.registerServiceWorkerListener()
                }
            }
        }
    }

    override fun onReceivedError(webview: WmWebView, request: WebResourceRequest, error: WebResourceError) {
        // An error ends the page the same way a finish does: pending URLs are logged and cleared
        // when logging is on.
        if (logEnable && resourceRequests.isNotEmpty()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "unloaded resource: $resourceRequests", null,
                "unknown_file", "unknown_method", 0)
            resourceRequests.clear()
        }
        super.onReceivedError(webview, request, error)
    }

    override fun handleSslError(view: WmWebView?, handler: SslErrorHandler?, error: SslError?): Boolean {
        if (!BuildFeatures.isReleaseBuild()) {
            handler?.proceed()
            return true
        }
        return false
    }

    companion object

}
