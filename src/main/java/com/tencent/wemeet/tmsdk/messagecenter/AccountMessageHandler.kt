package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.util.TmState

/**
 * Results of the account service: keeps the sign-in state that isLoggedIn reads, then tells the
 * callback.
 */
internal class AccountMessageHandler : MessageHandler() {

    private var callback: AuthenticationCallback? = null

    fun setCallback(callback: AuthenticationCallback?) {
        this.callback = callback
    }

    override fun notifyResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?) {
        when (action) {
            Const.Callback.LOGIN_RESULT -> {
                // Only a success signs in; a failed, cancelled or not-initialised sign-in leaves the
                // stored state alone (only LOGOUT signs out).
                if (code == 0) {
                    TmState.isAuthorized = true
                }
                callback?.onLogin(code, msg)
            }
            Const.Callback.LOGOUT -> {
                TmState.isAuthorized = false
                callback?.onLogout(bundle?.getInt("type") ?: 0, code, msg)
            }
            Const.Callback.JUMP_URL_WITH_LOGIN_STATUS -> callback?.onJumpUrlWithLoginStatus(code, msg)
            else -> {}
        }
    }
}
