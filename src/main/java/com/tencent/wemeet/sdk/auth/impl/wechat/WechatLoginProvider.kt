/*
 * Starts a login on the processor registered as "WX". It wraps the caller's callback in a
 * WechatAuthCallback, clears the processor, registers the wrapper, and then calls parseResult with
 * a null bundle.
 */
package com.tencent.wemeet.sdk.auth.impl.wechat

import com.tencent.wemeet.sdk.auth.LoginProcessorRegistry
import com.tencent.wemeet.sdk.auth.service.AuthService
import com.tencent.wemeet.sdk.auth.service.LoginResultCallback

internal class WechatLoginProvider internal constructor() : AuthService.LoginProvider() {
    override fun login(callback: LoginResultCallback) {
        val authCallbackWrapper = WechatAuthCallback(callback)
        // The order clear, add, parseResult puts the wrapper in place before parseResult runs, so
        // the wrapper can receive any events that call reports.
        LoginProcessorRegistry["WX"].clear()
        LoginProcessorRegistry["WX"].addCallback(authCallbackWrapper)
        LoginProcessorRegistry["WX"].parseResult(null)
    }
}
