/*
 * Handles the account actions in the wemeet process. The constructor registers each action under
 * its Const id, and each handler answers the host through sendCallback. Login attaches one shared
 * callback to the SSO processor, and that callback turns the processor's outcome into LOGIN_RESULT
 * codes.
 */
package com.tencent.wemeet.tmsdk.impl

import android.net.Uri
import android.os.Bundle
import com.tencent.wemeet.module.routeTo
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

    /**
     * One instance is shared across logins. Success reports 0, cancel reports -1, and failures
     * carry the processor's own code. onStart reports nothing.
     */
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
            // The message resource is resolved to text in this process before it is reported.
            sendCallback(Const.Callback.LOGIN_RESULT, errorCode, AppContextHolder.application.getString(messageResId))
        }
    }

    init {
        registerAction(Const.Action.LOGIN, ::login)
        registerAction(Const.Action.LOGOUT, ::logout)
        registerAction(Const.Action.JUMP_URL_WITH_LOGIN_STATUS, ::jumpUrlWithLoginStatus)
        registerAction(Const.Action.GET_URL_WITH_LOGIN_STATUS, ::getUrlWithLoginStatus)
    }

    private fun login(ssoUrl: String?) {
        // The sign-in page needs an activity of this process to start from.
        val activity = AppContextHolder.currentActivity()
            ?: return sendCallback(Const.Callback.LOGIN_RESULT, -1, "no activity to sign in from")
        val processor = LoginProcessorRegistry.getProcessor("SSO")
        processor.addCallback(ssoCallback)
        val code = processor.login(activity, Bundle().apply { putString("sso_url", ssoUrl) })
        // A nonzero code means the processor did not start the login, so the callback is detached
        // and the code is reported directly. With 0, the result comes later through ssoCallback.
        if (code != 0) {
            processor.removeCallback(ssoCallback)
            sendCallback(Const.Callback.LOGIN_RESULT, code, "")
        }
    }

    private fun logout() {
        // Reports success at once after dispose, with logout type 0, without waiting for any
        // processor result.
        LoginProcessorRegistry.getProcessor("SSO").dispose()
        sendCallback(Const.Callback.LOGOUT, 0, "", Bundle().apply { putInt("type", 0) })
    }

    /** The target opens in the app's browser page, which carries the signed-in session. */
    private fun jumpUrlWithLoginStatus(targetUrl: String?) {
        // Routes to the webview link built by getUrlWithLoginStatus and also passes the raw target
        // in the bundle. The result is reported right after routing, with the target as its
        // message.
        AppContextHolder.application.routeTo(getUrlWithLoginStatus(targetUrl), Bundle().apply { putString("url", targetUrl) })
        sendCallback(Const.Callback.JUMP_URL_WITH_LOGIN_STATUS, 0, targetUrl ?: "")
    }

    /** The browser page's link of the target, as jumpUrlWithLoginStatus opens it. */
    private fun getUrlWithLoginStatus(targetUrl: String?): String =
        Uri.parse("wemeet://page/webview").buildUpon().appendQueryParameter("url", targetUrl ?: "").build().toString()
}
