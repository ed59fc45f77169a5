/*
 * Defines cookie operations for a web view, where removing all cookies reports completion through
 * the smtt SDK's `ValueCallback`.
 */
package com.tencent.wemeet.websdk.wmwebview

import com.tencent.smtt.sdk.ValueCallback

interface WebViewCookieManager {
    fun removeAllCookies(callback: ValueCallback<Boolean>)
    fun setAcceptCookie(accept: Boolean)
    fun setCookie(url: String, value: String)
    fun getCookie(url: String): String?
    fun flush()
}
