/*
 * Adapts the authorization events of the login processor registered under "WX" into calls on a
 * LoginResultCallback. A successful result is reduced to its auth code string. After start,
 * failure or success, the callback removes itself from that processor. Cancel is only forwarded,
 * and error is only logged.
 */
package com.tencent.wemeet.sdk.auth.impl.wechat

import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.LoginProcessorRegistry
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.sdk.auth.service.LoginResultCallback
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 微信登录回调的包装，把授权结果转发给实际的 [LoginResultCallback]，并在开始、失败或成功后从微信登录处理器中移除自身。
 */
internal class WechatAuthCallback(
    private val authCallback: LoginResultCallback,
) : AuthCallback<AuthParam> {

    /**
     * Looked up once when the object is built. This is the same registry entry that
     * WechatLoginProvider clears and registers this wrapper on.
     */
    private val wxSession = LoginProcessorRegistry["WX"]

    override fun onCancel() {
        authCallback.onCancel()
    }

    override fun onStart() {
        authCallback.onStart()
        wxSession.removeCallback(this)
    }

    override fun onFailure(errorCode: Int, message: String) {
        authCallback.onFailure(errorCode, message)
        wxSession.removeCallback(this)
    }

    override fun onSuccess(authParams: AuthParam?) {
        super.onSuccess(authParams)
        // A null param, or any param that is not AuthCodeParams, is still reported as a success,
        // but with an empty string instead of a code.
        val resultJson = (authParams as? AuthCodeParams)?.authCode() ?: ""
        authCallback.onSuccess(resultJson)
        wxSession.removeCallback(this)
    }

    override fun onError(errorCode: Int, messageResId: Int) {
        if (BaseSDKContext.isDebug()) {
            // This writes a level 7 log only in debug builds, and it does not notify authCallback
            // at all.
            LoggerHolder.log(7, LogTag.DEFAULT.name, "errorCode = $errorCode", null, "unknown_file", "unknown_method", 0)
        }
    }

}
