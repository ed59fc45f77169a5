package com.tencent.wemeet.sdk.auth

import com.tencent.wemeet.sdk.auth.model.AuthParam

/**
 * 认证回调接口
 */
interface AuthCallback<AuthParamsType : AuthParam> {
    /**
     * 登录成功回调
     */
    fun onSuccess(param: AuthParamsType?) {}

    /**
     * 登录取消回调
     */
    fun onCancel()

    /**
     * 登录失败回调
     */
    fun onFailure(errorCode: Int, errorMsg: String)

    /**
     * 授权登录开始
     */
    fun onStart()

    /**
     * 登录过程中的错误回调
     */
    fun onError(errorCode: Int, messageResId: Int)
}
