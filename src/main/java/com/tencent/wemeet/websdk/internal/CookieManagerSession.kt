/*
 * Receives cookie requests for one CookieManagerRemote and hands them to it. Set and clear-all are
 * posted to the main thread and return without waiting. getCookies goes through BinderHelper.call
 * and turns the fetched list back into a Variant.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.ipc.BinderHelper
import com.tencent.wemeet.sdk.appcommon.Variant

class CookieManagerSession(private val remote: CookieManagerRemote) {
    fun init() = TmWebKitSessionHost.initTmCookieManager()

    fun setCookies(url: String, params: Variant) =
        MainThreadUtils.runOnMainThread { remote.setCookies(url, params.asList()) }

    fun getCookies(url: String): Variant =
        BinderHelper.call(this, { session: CookieManagerSession -> session.remote.fetchCookies(url).variant })

    fun removeAllCookies(callback: ValueCallback<Boolean>) =
        MainThreadUtils.runOnMainThread { remote.removeAllCookies(callback) }

    companion object
}
