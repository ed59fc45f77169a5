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
                // A result that only reports the SDK not initialised leaves the stored state alone.
                if (code != -1013) {
                    TmState.isAuthorized = code == 0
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
