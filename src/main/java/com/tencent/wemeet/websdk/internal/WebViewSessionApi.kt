/*
 * Declares the calls a client makes on one web view session. These cover the lifecycle (init
 * before anything else, then unInit), the native handle in nativeRef, a blocking invokeSync
 * returning a Boolean, and posts and script delivery that return nothing.
 */
package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant

interface WebViewSessionApi {
    fun init(coreVersion: String)
    fun unInit()
    fun setLoggingEnabled(enabled: Boolean)
    val nativeRef: Long

    fun invokeSync(params: Variant): Boolean
    fun postCommand(params: Variant)
    fun postEvent(params: Variant)
    fun postResponse(params: Variant)
    fun postRequest(params: Variant)
    fun postNotify(params: Variant)
    fun callScript(interfaceName: String, script: String)
    fun postCallback(params: Variant)
    fun postMessage(params: Variant)
    fun postState(params: Variant)
}
