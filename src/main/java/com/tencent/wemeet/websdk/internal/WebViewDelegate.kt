/*
 * Lists the web view operations that WebViewRemote forwards into: commands such as loading,
 * navigation, clearing and settings, and queries for url, history state, user agent and progress.
 * TmWebViewSession runs the commands on the main thread without waiting and blocks for the url,
 * history and progress answers.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant

interface WebViewDelegate {
    fun createWebView()
    fun releaseWebView()
    fun getUrl(): String
    fun loadUrl(url: String)
    fun reload()
    fun stopLoading()
    fun evaluateJavascript(script: String)
    fun addJavascriptInterface(interfaceName: String)
    fun removeJavascriptInterface(interfaceName: String)
    fun clearCache(includeDiskFiles: Boolean)
    fun clearFormData()
    fun clearHistory()
    fun clearView()
    fun goBack()
    fun goForward()
    fun canGoBack(): Boolean
    fun canGoForward(): Boolean
    fun registerDownloadListener()
    fun unregisterDownloadListener()
    fun setJavaScriptEnabled(enabled: Boolean)
    fun setUserAgentString(userAgent: String)
    fun getUserAgentString(): String
    fun setAppCachePath(path: String)
    fun setAppCacheEnabled(enabled: Boolean)
    fun setDebugEnabled(enabled: Boolean)
    fun getProgress(): Int
    fun modifySettings(params: Variant)
    val processPattern: Int
}
