package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.LoginProcessorRegistry
import com.tencent.wemeet.sdk.auth.model.AuthParam
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl

/**
 * The account service in the wemeet process: signs in through the SSO login processor and reports
 * how it ended.
 */
internal class AccountServiceImpl : ServiceImpl(Const.ServiceType.TYPE_ACCOUNT) {

    private val ssoCallback = object : AuthCallback<AuthParam> {
        override fun onSuccess(param: AuthParam?) {
            sendCallback(Const.Callback.LOGIN_RESULT, 0, "")
        }

        override fun onCancel() {
            sendCallback(Const.Callback.LOGIN_RESULT, -1, "cancel")
        }

        override fun onFailure(errorCode: Int, errorMsg: String) {
            sendCallback(Const.Callback.LOGIN_RESULT, errorCode, errorMsg)
        }

        override fun onStart() {}

        override fun onError(errorCode: Int, messageResId: Int) {
            sendCallback(Const.Callback.LOGIN_RESULT, errorCode, AppContextHolder.application.getString(messageResId))
        }
    }

    init {
        registerAction(Const.Action.LOGIN, ::login)
        registerAction(Const.Action.LOGOUT, ::logout)
    }

    private fun login(ssoUrl: String?) {
        // The sign-in page needs an activity of this process to start from.
        val activity = AppContextHolder.currentActivity()
            ?: return sendCallback(Const.Callback.LOGIN_RESULT, -1, "no activity to sign in from")
        val processor = LoginProcessorRegistry.getProcessor("SSO")
        processor.addCallback(ssoCallback)
        val code = processor.login(activity, Bundle().apply { putString("sso_url", ssoUrl) })
        if (code != 0) {
            processor.removeCallback(ssoCallback)
            sendCallback(Const.Callback.LOGIN_RESULT, code, "")
        }
    }

    private fun logout() {
        LoginProcessorRegistry.getProcessor("SSO").dispose()
        sendCallback(Const.Callback.LOGOUT, 0, "", Bundle().apply { putInt("type", 0) })
    }
}
