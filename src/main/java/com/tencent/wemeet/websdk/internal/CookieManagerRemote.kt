/*
 * Sits between a cookie session and a CookieHost. Construction creates a session from
 * TmWebKitSessionHost bound to this object, and init initializes that session. The cookie calls
 * the session makes are passed straight to the delegate.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.appcommon.Variant

class CookieManagerRemote(private val delegate: CookieHost) : CookieBackend {
    private val cookieSession = TmWebKitSessionHost.createTmCookieManagerSession(this)
    override fun init() {
        cookieSession.init()
    }

    fun setCookies(url: String, params: Variant.List) = delegate.setCookies(url, params)

    fun fetchCookies(url: String): Variant.List = delegate.fetchCookies(url)

    fun removeAllCookies(callback: ValueCallback<Boolean>) =
        delegate.removeAllCookies(callback)
}
