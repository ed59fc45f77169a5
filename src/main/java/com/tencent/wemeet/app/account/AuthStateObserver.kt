package com.tencent.wemeet.app.account

/**
 * Whether a user has signed in in this process.
 */
object AuthStateObserver {
    @Volatile
    var authorized = false
        private set

    fun onAuthorized() {
        authorized = true
    }
}
