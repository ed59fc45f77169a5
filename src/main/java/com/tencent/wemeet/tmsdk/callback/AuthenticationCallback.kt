package com.tencent.wemeet.tmsdk.callback

/**
 * Results of the account service.
 */
interface AuthenticationCallback {
    fun onLogin(code: Int, msg: String)
    fun onLogout(type: Int, code: Int, msg: String)
    fun onJumpUrlWithLoginStatus(code: Int, msg: String)
}
