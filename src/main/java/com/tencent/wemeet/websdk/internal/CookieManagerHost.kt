/*
 * Implements CookieHost by sending set, fetch and clear-all straight to WebKitHostImpl. It also
 * owns a TmCookieManagerLocal built around itself, which init starts on the main thread.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.appcommon.Variant

class CookieManagerHost : CookieHost {
    private var initialized = false
    override val processPattern = 1
    private val cookieManager = TmCookieManagerLocal(this)
    /**
     * Repeated calls do no harm: the flag is read and set inside the same main-thread block, so
     * cookieManager.init runs once.
     */
    fun init() {
        MainThreadUtils.runOnMainThread {
            if (!initialized) {
                cookieManager.init()
                initialized = true
            }
        }
    }

    override fun setCookies(url: String, params: Variant.List) =
        WebKitHostImpl.setCookies(url, params)

    override fun fetchCookies(url: String): Variant.List = WebKitHostImpl.getCookies(url)

    override fun removeAllCookies(callback: ValueCallback<Boolean>) =
        WebKitHostImpl.removeAllCookies(callback)

}
