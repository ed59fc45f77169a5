/*
 * Cookie backend that connects native code to a CookieHost delegate. init starts the native side
 * with the delegate's process pattern. setCookies wraps a native Variant handle before forwarding
 * its list. removeAllCookies sends the delegate's result back to native.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class TmCookieManagerLocal(
    private val delegate: CookieHost
) : CookieBackend {

    // Initialize the native environment
    override fun init() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        nativeInit(delegate.processPattern)
    }

    private fun setCookies(url :String, params : Long) {
        // The Long is a native handle, and fromNative wraps it as a Variant so that its list can
        // be handed to the delegate.
        val params = Variant.CREATOR.fromNative(params, false)
        delegate.setCookies(url ,params.asList())
    }

    fun getCookies(url: String) : Variant {
        return delegate.fetchCookies(url).variant
    }

    /**
     * The callback handle is passed back to native untouched, together with the Boolean that the
     * delegate reports.
     */
    fun removeAllCookies(callback: Long) {
        delegate.removeAllCookies {
            nativeOnRemoveAllCookiesComplete(callback, it)
        }
    }

    private external fun nativeInit(processPattern: Int)
    private external fun nativeOnRemoveAllCookiesComplete(callback: Long, result: Boolean)
}
