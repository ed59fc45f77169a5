package com.tencent.wemeet.sdk.loginutlis

import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams

/**
 * A WeWork sign-in (or a WeWork step that needs one) started for a view: what to do when it goes
 * through and when it is given up. Where WeWork can't be used, the flow ends given up.
 */
class LoginFlow private constructor(private val view: MVVMView<*>) {
    private var success: ((AuthCodeParams) -> Unit)? = null
    private var cancel: (() -> Unit)? = null
    private var failure: ((Int) -> Unit)? = null

    fun onSuccess(block: (AuthCodeParams) -> Unit): LoginFlow = apply { success = block }

    fun onCancel(block: () -> Unit): LoginFlow = apply { cancel = block }

    /** A failed sign-in with its code; without it a failure ends the flow given up. */
    fun onFailure(block: (Int) -> Unit): LoginFlow = apply { failure = block }

    fun build(): Flow = Flow(view, success, cancel, failure)

    class Flow internal constructor(
        internal val view: MVVMView<*>,
        private val success: ((AuthCodeParams) -> Unit)?,
        internal val cancel: (() -> Unit)?,
        private val failure: ((Int) -> Unit)? = null
    ) {
        /** Signs in again with WeWork (its session key ran out); [callback] gets the code. */
        fun login(callback: (AuthCodeParams) -> Unit) {
            LoginManagerFacade.from(view)
                .onUnavailable { cancel?.invoke() }
                .onError { code -> failure?.invoke(code) ?: cancel?.invoke() }
                .loginWithWework()
                .onResult {
                    success?.invoke(it)
                    callback(it)
                }
        }
    }

    companion object {
        fun of(view: MVVMView<*>): LoginFlow = LoginFlow(view)
    }
}
