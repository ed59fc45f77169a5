/*
 * Receives the result of an auth flow started for the pay browser view. Only a success with a
 * non-empty code does more than log. The code and the WeChat app id are packed into a map and
 * handed to the view as an external action for PayWebViewPlugin. Errors are always logged, while
 * cancel, auth and unauthorized events are logged only when debug logging is on.
 */
package com.tencent.wemeet.components.webcore.view

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.auth.AuthConstants
import com.tencent.wemeet.sdk.auth.aidl.AuthCallback
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class PayAuthCallback internal constructor(private val payView: PayBrowserView) : AuthCallback.RawWebViewCreateListener() {
    override fun onAuthSuccess(code: String?) {
        // A null or empty code is logged and dropped, so the page receives no result for this
        // attempt.
        if (code.isNullOrEmpty()) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "onAuthSuccess, but no code.", null,
                "unknown_file", "unknown_method", 0)
            return
        }
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onAuthSuccess", null, "unknown_file", "unknown_method", 0)
        }
        val payResult = Variant.ofMap(
            "auth_code" to code,
            "wechat_app_id" to AuthConstants.wechatAppId
        )
        // The map carries the keys auth_code and wechat_app_id alongside action 0.
        payView.handleExternalAction("PayWebViewPlugin", 0, payResult)
    }

    override fun onAuthError(code: Int, msg: String?) {
        // Unlike the other non-success callbacks, errors are logged at level 4 whether or not
        // debug logging is enabled.
        LoggerHolder.log(4, LogTag.DEFAULT.name, "onAuthError code=$code msg=$msg", null, "unknown_file", "unknown_method", 0)
        // ignored
    }

    override fun onAuthCancel() {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onAuthCancel", null, "unknown_file", "unknown_method", 0)
        }
        // ignored
    }

    override fun onAuth() {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onAuth", null, "unknown_file", "unknown_method", 0)
        }
        // ignored
    }

    override fun onUnauthorized() {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "onUnauthorized", null, "unknown_file", "unknown_method", 0)
        }
        // ignored
    }

}
