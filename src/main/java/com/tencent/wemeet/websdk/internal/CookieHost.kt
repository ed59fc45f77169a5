/*
 * Declares the cookie operations (set, fetch and clear-all) and a process pattern number that
 * cookie backends delegate to.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.smtt.sdk.ValueCallback
import com.tencent.wemeet.sdk.appcommon.Variant

interface CookieHost {
    fun setCookies(url: String, params: Variant.List)
    fun fetchCookies(url: String): Variant.List
    fun removeAllCookies(callback: ValueCallback<Boolean>)
    val processPattern: Int
}
