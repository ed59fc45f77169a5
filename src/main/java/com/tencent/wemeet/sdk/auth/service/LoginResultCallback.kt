package com.tencent.wemeet.sdk.auth.service

/**
 * How one sign-in request through a login provider ended; [onSuccess] gets the result as text
 * (an authorisation code for WeChat).
 */
interface LoginResultCallback {
    fun onStart()

    fun onCancel()

    fun onFailure(errorCode: Int, message: String)

    fun onSuccess(result: String)
}
