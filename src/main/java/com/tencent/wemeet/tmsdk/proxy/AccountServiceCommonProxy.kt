/*
 * Implements the account API by forwarding login, logout and URL actions through the inherited
 * send and callSync under the account service type. An AccountMessageHandler is registered with
 * MessageCenter on construction, and that same handler holds the callback passed to setCallback.
 * login checks TmState.initialized before sending anything. The synchronous queries turn a
 * SyncCallException into an error string, while InterruptedException still reaches the caller.
 */
package com.tencent.wemeet.tmsdk.proxy

import com.tencent.wemeet.tmsdk.api.AccountServiceCommon
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.ipc.toErrorInfo
import com.tencent.wemeet.tmsdk.messagecenter.AccountMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.MessageCenter
import com.tencent.wemeet.tmsdk.util.TmState
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

class AccountServiceCommonProxy : ServiceProxy(Const.ServiceType.TYPE_ACCOUNT), AccountServiceCommon {

    /**
     * Receives account results and holds the AuthenticationCallback; this instance is both
     * registered and updated by setCallback.
     */
    private val messageCenter = AccountMessageHandler()

    init {
        MessageCenter.instance.register(Const.ServiceType.TYPE_ACCOUNT, messageCenter)
    }

    override fun login(ssoUrl: String) {
        if (!TmState.initialized) {
            // Reports -1013 through the handler without sending anything, so the callback still
            // gets a LOGIN_RESULT.
            messageCenter.notifyResult(Const.Callback.LOGIN_RESULT, -1013, "sdk not initialized", null)
            return
        }
        send(Const.Action.LOGIN, ssoUrl)
    }

    @Throws(InterruptedException::class)
    override fun getUserInfo(): String {
        return try {
            // The cast expects the remote result to be a String.
            callSync(Const.Action.GET_USER_INFO) as String
        } catch (e: SyncCallException) {
            // A failed call comes back as the text from toErrorInfo, not as an exception.
            e.toErrorInfo()
        }
    }

    override fun logout() {
        send(Const.Action.LOGOUT)
    }

    override fun isLoggedIn(): Boolean {
        // Reads local state only; no remote call is made.
        return TmState.isAuthorized
    }

    override fun setCallback(callback: AuthenticationCallback) {
        SdkLogUtils.instance.info { "set AuthenticationCallback: $callback" }
        messageCenter.setCallback(callback)
    }

    override fun removeCallback() {
        SdkLogUtils.instance.info { "remove AuthenticationCallback" }
        // Passing null clears the stored callback.
        messageCenter.setCallback(null)
    }

    override fun jumpUrlWithLoginStatus(targetUrl: String) {
        // Unlike login, there is no initialization check before sending.
        send(Const.Action.JUMP_URL_WITH_LOGIN_STATUS, targetUrl)
    }

    @Throws(InterruptedException::class)
    override fun getUrlWithLoginStatus(targetUrl: String): String {
        return try {
            callSync(Const.Action.GET_URL_WITH_LOGIN_STATUS, targetUrl) as String
        } catch (e: SyncCallException) {
            e.toErrorInfo()
        }
    }
}
