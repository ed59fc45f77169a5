/*
 * Declares the sign-in calls: login from an SSO URL, logout, login state queries, and URLs that
 * carry the login state.
 */
package com.tencent.wemeet.tmsdk.api

import com.tencent.wemeet.tmsdk.callback.AuthenticationCallback

/**
 * Sign-in of the SDK user; results arrive at the AuthenticationCallback.
 */
interface AccountServiceCommon {
    fun login(ssoUrl: String)

    /**
     * Returns its answer directly rather than through the callback, and declares
     * InterruptedException, which the caller must handle.
     */
    @Throws(InterruptedException::class)
    fun getUserInfo(): String
    fun logout()
    fun isLoggedIn(): Boolean
    fun setCallback(callback: AuthenticationCallback)
    fun removeCallback()
    fun jumpUrlWithLoginStatus(targetUrl: String)

    @Throws(InterruptedException::class)
    fun getUrlWithLoginStatus(targetUrl: String): String
}
