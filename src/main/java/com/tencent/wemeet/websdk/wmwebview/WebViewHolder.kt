/*
 * Gives the process one holder, made on first use, whose cookie manager adapts the system
 * CookieManager to WebViewCookieManager.
 */
package com.tencent.wemeet.websdk.wmwebview

import android.webkit.CookieManager
import com.tencent.smtt.sdk.ValueCallback

/** Holds what all web views of the process share: the cookie store. */
class WebViewHolder private constructor() {

    /**
     * Lazy, so CookieManager.getInstance() runs only on the first getCookieManager call.
     */
    private val cookieStore: WebViewCookieManager by lazy { SystemCookieManager(CookieManager.getInstance()) }

    fun getCookieManager(): WebViewCookieManager = cookieStore

    private class SystemCookieManager(private val manager: CookieManager) : WebViewCookieManager {
        override fun removeAllCookies(callback: ValueCallback<Boolean>) {
            // Passes the system callback's result into the smtt ValueCallback the interface takes.
            manager.removeAllCookies { callback.onReceiveValue(it) }
        }

        override fun setAcceptCookie(accept: Boolean) = manager.setAcceptCookie(accept)

        override fun setCookie(url: String, value: String) = manager.setCookie(url, value)

        override fun getCookie(url: String): String? = manager.getCookie(url)

        override fun flush() = manager.flush()
    }

    companion object {
        /**
         * By lazy, so creation is synchronized and happens once.
         */
        val instance: WebViewHolder by lazy { WebViewHolder() }
    }
}
