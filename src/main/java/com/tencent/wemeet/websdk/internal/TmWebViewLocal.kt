/*
 * Connects a platform web view, reached through WebViewDelegate, to a native session. Page events
 * from the Kotlin side are passed to native code as variant pointers, and native code drives the
 * web view by calling back into the private members. init creates the native session and stores
 * its handle in nativePtr. Every forwarding method checks that handle and drops the call with a
 * log when it is zero. A reference count ties the session to the web view: init and createWebView
 * each add one, unInit removes one, and the session is freed when the count returns to zero.
 */
package com.tencent.wemeet.websdk.internal

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.FileUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.util.concurrent.atomic.AtomicLong

class TmWebViewLocal(private val delegate: WebViewDelegate) : WebViewSessionApi {

    /**
     * Unique per instance, drawn from the shared counter starting at 1. It is passed to nativeInit
     * and written to logs to tell sessions apart.
     */
    override val nativeRef: Long = nativeRefCounter.incrementAndGet()

    /**
     * Balance of init plus createWebView against unInit. init runs only at 0, and the native
     * session is freed when unInit brings the count back to 0.
     */
    private var refCount = 0
    /**
     * Handle returned by nativeInit. A value of 0 means there is no native session, and every
     * native call is skipped while it is 0.
     */
    private var nativePtr = 0L
    /**
     * Stored by setLoggingEnabled and read by native code through isFromCache.
     */
    private var fromCache = false
    /**
     * Last URL with an accepted scheme. It starts empty and only updateCurrentUrl changes it.
     */
    private var currentUrl: String = ""
    /**
     * Assigned by init. Reading it through getCoreVersion before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coreVersion: String

    // The private members below without a Kotlin caller are invoked from native code.
    private val processPattern: Int
        get() = delegate.processPattern
    private val progress: Int
        get() = delegate.getProgress()
    private var userAgentString: String
        get() = delegate.getUserAgentString()
        set(value) { delegate.setUserAgentString(value) }


    override fun init(coreVersion: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
        // A second init while the count is held is refused, so nativeInit runs once per held
        // period. After unInit returns the count to 0, a new init creates a fresh native session
        // under the same nativeRef.
        if (refCount > 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "call init failed, refCount = $refCount", null, "unknown_file", "unknown_method", 0)
            return
        }
        refCount++

        this.coreVersion = coreVersion
        nativePtr = nativeInit(nativeRef, this)
    }

    override fun unInit() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
        // Extra unInit calls with nothing held are logged and ignored, so the count never goes
        // below 0.
        if (refCount <= 0) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "call unInit failed, refCount = $refCount", null, "unknown_file", "unknown_method", 0)
            return
        }
        refCount--

        if (refCount == 0) {
            // The count reached 0 but no native session exists, for example because finalize
            // already freed it, so there is nothing to release.
            if (!isNativePtrValid()) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
                return
            }

            nativeUnInit(nativePtr)
            // Zeroing the handle makes every later forwarding call, and finalize, skip the freed
            // session.
            nativePtr = 0L
        }
    }

    fun isNativePtrValid(): Boolean {
        return nativePtr != 0L
    }

    /**
     * Frees a native session still held when the object is collected. It does nothing once unInit
     * has cleared nativePtr.
     */
    protected fun finalize() {
        if (!isNativePtrValid()) {
            return
        }

        LoggerHolder.log(6, LogTag.DEFAULT.name, "nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
        nativeUnInit(nativePtr)
        nativePtr = 0L
    }

    /**
     * Only records the flag that native code reads through isFromCache; nothing else changes here.
     */
    override fun setLoggingEnabled(fromCache: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "fromCache = $fromCache", null, "unknown_file", "unknown_method", 0)
        this.fromCache = fromCache
    }

    /**
     * Returns the native decision, or false when no native session exists.
     */
    override fun invokeSync(params: Variant): Boolean {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return false
        }
        return nativeShouldOverrideUrlLoading(nativePtr, params.nativePtr())
    }
    override fun postCommand(params: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnNavigateStateChanged(nativePtr, params.nativePtr())
    }
    override fun postEvent(params: Variant) {
        // The URL is recorded before the handle check, so currentUrl keeps following page starts
        // even after the native session is gone.
        val url = params.asMap().getString("url")
        updateCurrentUrl("onPageStarted", url)

        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnPageStarted(nativePtr, params.nativePtr())
    }
    override fun postResponse(params: Variant) {
        // Same order as postEvent: the finished page's URL is recorded even without a native
        // session.
        val url = params.asMap().getString("url")
        updateCurrentUrl("onPageFinished", url)

        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnPageFinished(nativePtr, params.nativePtr())
    }
    override fun postRequest(params: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnReceivedError(nativePtr, params.nativePtr())
    }
    override fun postNotify(params: Variant) {
        // Same order as postEvent, for visited-history updates.
        val url = params.asMap().getString("url")
        updateCurrentUrl("onUpdateVisitedHistory", url)

        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnUpdateVisitedHistory(nativePtr, params.nativePtr())
    }
    /**
     * Passes the native pointers of both variants. With no session it returns and leaves result
     * untouched.
     */
    fun interceptRequest(params: Variant, result: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeShouldInterceptRequest(nativePtr, params.nativePtr(), result.nativePtr())
    }
    override fun callScript(interfaceName: String, script: String) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        // The native call takes a single variant pointer, so the interface name and script are
        // packed into one map.
        val params = Variant.ofMap(
            "js_interface_name" to interfaceName,
            "js_params" to script
        )
        nativeHandleJsRequest(nativePtr, params.nativePtr())
    }
    override fun postCallback(params: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnProgressChanged(nativePtr, params.nativePtr())
    }
    override fun postMessage(params: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnReceivedTitle(nativePtr, params.nativePtr())
    }
    override fun postState(params: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnDownloadStart(nativePtr, params.nativePtr())
    }
    fun notifyBlankDetected(params: Variant) {
        if (!isNativePtrValid()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "nativePtr is invalid, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            return
        }

        nativeOnBlankDetected(nativePtr, params.nativePtr())
    }

    private fun getCoreVersion(): String {
        return coreVersion
    }

    /**
     * Invoked from native code. Each web view created here holds one count, which releaseWebView
     * later gives back.
     */
    private fun createWebView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
        refCount++
        delegate.createWebView()
    }

    private fun releaseWebView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "refCount = $refCount, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
        // The delegate releases the web view first. The matching unInit is posted to the main
        // looper, so the count drop and any native teardown happen later on the main thread, not
        // inside this call.
        delegate.releaseWebView()
        Handler(Looper.getMainLooper()).post {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "releaseWebView.post, refCount = $refCount, nativeRef = $nativeRef", null, "unknown_file", "unknown_method", 0)
            unInit()
        }
    }

    private fun isFromCache(): Boolean {
        return fromCache
    }

    private fun isSupportedUrl(url: String): Boolean {
        return url.startsWith("http://", true) || url.startsWith("https://", true) ||
            (BuildFeatures.isFileSchemeEnabled() && url.startsWith("file://", true))
    }

    private fun updateCurrentUrl(from: String, url: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "update current url, from = $from, old url = $currentUrl, new url = $url", null, "unknown_file", "unknown_method", 0)
        // Empty URLs are logged and ignored. Non-empty URLs with other schemes are dropped without
        // a log, keeping the previous currentUrl.
        if (url.isEmpty()) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "invalid url", null, "unknown_file", "unknown_method", 0)
            return
        }
        if (isSupportedUrl(url)) {
            currentUrl = url
        }
    }

    /**
     * Native code reads the tracked URL here. It is empty until an accepted URL arrives.
     */
    private fun getUrl(): String {
        return currentUrl
    }

    private fun loadUrl(url: String, urlType: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "url = $url, urlType = $urlType", null, "unknown_file", "unknown_method", 0)
        var targetUrl = url
        // A plain local path (urlType 2) is turned into a file URI
        if (urlType == 2 && !FileUtils.isUri(url)) {
            targetUrl = Uri.fromFile(File(url)).toString()
        }
        // The URL is recorded only if its scheme passes isSupportedUrl, but the delegate loads it
        // in either case.
        updateCurrentUrl("loadUrl", targetUrl)
        delegate.loadUrl(targetUrl)
    }

    private fun reload() {
        delegate.reload()
    }

    private fun stopLoading() {
        delegate.stopLoading()
    }

    private fun evaluateJavascript(script: String) {
        delegate.evaluateJavascript(script)
    }

    private fun addJavascriptInterface(interfaceName: String) {
        delegate.addJavascriptInterface(interfaceName)
    }

    private fun removeJavascriptInterface(interfaceName: String) {
        delegate.removeJavascriptInterface(interfaceName)
    }

    private fun clearCache(includeDiskFiles: Boolean) {
        delegate.clearCache(includeDiskFiles)
    }

    private fun clearFormData() {
        delegate.clearFormData()
    }

    private fun clearHistory() {
        delegate.clearHistory()
    }

    private fun clearView() {
        delegate.clearView()
    }

    private fun goBack() {
        delegate.goBack()
    }

    private fun goForward() {
        delegate.goForward()
    }

    private fun canGoBack(): Boolean {
        return delegate.canGoBack()
    }

    private fun canGoForward(): Boolean {
        return delegate.canGoForward()
    }

    private fun registerDownloadListener() {
        delegate.registerDownloadListener()
    }

    private fun unregisterDownloadListener() {
        delegate.unregisterDownloadListener()
    }

    private fun setJavaScriptEnabled(enabled: Boolean) {
        delegate.setJavaScriptEnabled(enabled)
    }

    private fun setAppCachePath(path: String) {
        delegate.setAppCachePath(path)
    }

    private fun setAppCacheEnabled(enabled: Boolean) {
        delegate.setAppCacheEnabled(enabled)
    }

    private fun setDebugEnabled(enabled: Boolean) {
        delegate.setDebugEnabled(enabled)
    }

    /**
     * Wraps a pointer handed over by native code, passing isHeapVariant through to
     * Variant.fromNative unchanged, and lets the delegate apply the settings it holds.
     */
    private fun modifySettings(variantPtr: Long, isHeapVariant: Boolean) {
        val variant = Variant.fromNative(variantPtr, isHeapVariant)
        delegate.modifySettings(variant)
    }

    private companion object {
        /**
         * Shared by all instances, so nativeRef values rise across every object created in the
         * process.
         */
        private val nativeRefCounter = AtomicLong(0L)

        /**
         * Returns the native session handle. It receives this object so native code can call back
         * into its private members.
         */
        @JvmStatic
        private external fun nativeInit(nativeRef: Long, local: TmWebViewLocal): Long
        /**
         * Both Kotlin callers zero nativePtr straight after this call, so each handle is freed
         * only once from this side.
         */
        @JvmStatic
        private external fun nativeUnInit(nativePtr: Long)
        @JvmStatic
        private external fun nativeShouldInterceptRequest(nativePtr: Long, params: Long, result: Long)
        @JvmStatic
        private external fun nativeShouldOverrideUrlLoading(nativePtr: Long, params: Long): Boolean
        @JvmStatic
        private external fun nativeOnNavigateStateChanged(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnPageStarted(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnPageFinished(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnReceivedError(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnUpdateVisitedHistory(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeHandleJsRequest(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnProgressChanged(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnReceivedTitle(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnDownloadStart(nativePtr: Long, params: Long)
        @JvmStatic
        private external fun nativeOnBlankDetected(nativePtr: Long, params: Long)
    }
}
