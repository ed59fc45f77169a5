/*
 * Forwards each setting to the wrapped system WebSettings, except the AppCache path and switch,
 * which are only stored in properties a caller can read back. Property forms of three settings
 * route their setters through the same functions.
 */
package com.tencent.wemeet.websdk.wmwebview

import android.webkit.WebSettings

/**
 * Settings of a [WmWebView]. The system core has no AppCache any more; its path and switch are
 * kept here.
 */
class WmWebSettings(private val settings: WebSettings) {
    /**
     * Stays "" and false until set; these values never reach the wrapped settings.
     */
    var appCachePath: String = ""
        private set
    var appCacheEnabled: Boolean = false
        private set

    fun setJavaScriptEnabled(enabled: Boolean) { settings.javaScriptEnabled = enabled }
    fun setUserAgentString(ua: String?) { settings.userAgentString = ua }
    fun getUserAgentString(): String = settings.userAgentString
    fun setAppCachePath(path: String) { appCachePath = path }
    fun setAppCacheEnabled(enabled: Boolean) { appCacheEnabled = enabled }
    fun setUseWideViewPort(use: Boolean) { settings.useWideViewPort = use }
    fun setDomStorageEnabled(enabled: Boolean) { settings.domStorageEnabled = enabled }
    fun setDatabaseEnabled(enabled: Boolean) { settings.databaseEnabled = enabled }
    fun setGeolocationEnabled(enabled: Boolean) = settings.setGeolocationEnabled(enabled)
    fun setSupportZoom(support: Boolean) = settings.setSupportZoom(support)
    fun setJavaScriptCanOpenWindowsAutomatically(flag: Boolean) { settings.javaScriptCanOpenWindowsAutomatically = flag }
    fun setCacheMode(mode: Int) { settings.cacheMode = mode }
    fun setTextZoom(zoom: Int) { settings.textZoom = zoom }
    fun setBlockNetworkImage(flag: Boolean) { settings.blockNetworkImage = flag }
    fun setBuiltInZoomControls(enabled: Boolean) { settings.builtInZoomControls = enabled }
    fun setAllowFileAccess(allow: Boolean) { settings.allowFileAccess = allow }
    fun setMixedContentMode(mode: Int) { settings.mixedContentMode = mode }
    fun setLoadWithOverviewMode(overview: Boolean) { settings.loadWithOverviewMode = overview }

    // Property forms of the setters above, for callers that assign (JVM names kept apart).
    var javaScriptEnabled: Boolean
        get() = settings.javaScriptEnabled
        /**
         * Renamed because a plain property setter would have the same JVM signature as
         * setJavaScriptEnabled above.
         */
        @JvmName("assignJavaScriptEnabled") set(value) = setJavaScriptEnabled(value)

    var mixedContentMode: Int
        get() = settings.mixedContentMode
        /**
         * Same clash with setMixedContentMode, so the setter is renamed.
         */
        @JvmName("assignMixedContentMode") set(value) = setMixedContentMode(value)

    var userAgentString: String
        /**
         * Getter renamed too, since getUserAgentString already exists with the same JVM signature.
         */
        @JvmName("readUserAgentString") get() = getUserAgentString()
        /**
         * Takes a non-null String, while setUserAgentString also accepts null.
         */
        @JvmName("assignUserAgentString") set(value) = setUserAgentString(value)
}
