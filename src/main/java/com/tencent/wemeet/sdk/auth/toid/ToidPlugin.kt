/*
 * Singleton bridge between the auth layer and native functions. login accepts only AuthCodeParams
 * with a non-empty code and passes that code to native code, while autoAuth calls the native
 * auto-auth directly. Login callbacks and auth listeners are collected in CopyOnWriteArrayList
 * instances, so they can be added from any thread and iteration works on a snapshot.
 */
package com.tencent.wemeet.sdk.auth.toid

import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.auth.model.AuthParam
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Toid插件封装
 */
object ToidPlugin {

    fun autoAuth() {
        nativeAutoAuth()
    }

    fun login(authParam: AuthParam) {
        // Dispatch depends on the runtime subtype. Any AuthParam other than AuthCodeParams throws
        // UnsupportedOperationException, and the message names its registryKey.
        when (authParam) {
            is AuthCodeParams -> {
                // An empty code is rejected on the Kotlin side, so native code only ever receives
                // a non-empty code.
                if (authParam.authCode().isEmpty()) {
                    throw IllegalArgumentException("invalid authCode = ${authParam.authCode()}")
                }
                // These external functions are bound through JNI; calling them before their native
                // library is loaded throws UnsatisfiedLinkError.
                nativeAuth(authParam.authCode())
            }
            else -> throw UnsupportedOperationException(
                "unsupported login method: ${authParam.registryKey()}"
            )
        }
    }

    /**
     * 添加登录回调监听
     */
    fun addLoginCallback(callback: ToidLoginCallback) {
        loginCallbacks.add(callback)
    }

    /**
     * 添加Toid鉴权回调监听
     */
    fun addAuthListener(listener: ToidAuthListener) {
        authListeners.add(listener)
    }

    private external fun nativeAuth(authCode: String)

    private external fun nativeAutoAuth()

    private external fun nativeLogout()

    /**
     * add does not check for membership, so the same callback can appear more than once.
     */
    private val loginCallbacks = CopyOnWriteArrayList<ToidLoginCallback>()
    private val authListeners = CopyOnWriteArrayList<ToidAuthListener>()
}
