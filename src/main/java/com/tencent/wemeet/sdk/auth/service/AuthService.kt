package com.tencent.wemeet.sdk.auth.service

/**
 * Sign-in offered to pages and other processes: each way of signing in is a [LoginProvider].
 */
class AuthService {
    abstract class LoginProvider {
        abstract fun login(callback: LoginResultCallback)
    }
}
