package com.tencent.wemeet.sdk.loginutlis

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.LoginProcessorRegistry
import com.tencent.wemeet.sdk.auth.impl.SsoLoginProcessor
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.auth.model.AuthParam

/**
 * Starts a third-party sign-in for the activity of a view through the processor that
 * [LoginProcessorRegistry] keeps for the way ("WX", "WW", "SSO"). A way with no processor, or whose
 * app can't be used here, goes to [onUnavailable]; a failed request to [onError] with its code; the
 * authorisation code of a sign-in that went through to the result's observer.
 */
class LoginManagerFacade private constructor(private val view: MVVMView<*>) {

    private var unavailable: (() -> Unit)? = null
    private var error: ((Int) -> Unit)? = null

    fun onUnavailable(block: () -> Unit): LoginManagerFacade = apply { unavailable = block }

    fun onError(block: (Int) -> Unit): LoginManagerFacade = apply { error = block }

    fun loginWithWeChat(): LoginResult = login("WX", null)

    fun loginWithWework(): LoginResult = login("WW", null)

    /**
     * The single sign-on page has answered already (its code came with the link that opened the
     * app), so the code is handed to the SSO processor as the page's answer.
     */
    fun loginWithSso(ssoAuthParams: Variant.Map): LoginResult {
        val processor = LoginProcessorRegistry.processors["SSO"] ?: return unavailable()
        @Suppress("UNCHECKED_CAST")
        val result = LoginResult(processor as LoginProcessor<AuthParam>)
        val answer = Bundle()
        answer.putString(SsoLoginProcessor.KEY_AUTH_CODE, ssoAuthParams.getString("sso_auth_code"))
        if (ssoAuthParams.has("state")) answer.putString(SsoLoginProcessor.KEY_STATE, ssoAuthParams.getString("state"))
        processor.parseResult(answer)
        return result
    }

    private fun login(way: String, args: Bundle?): LoginResult {
        val processor = LoginProcessorRegistry.processors[way]
        if (processor == null || !processor.isEnabled() || !processor.isSupported(getActivity(view))) {
            return unavailable()
        }
        @Suppress("UNCHECKED_CAST")
        val result = LoginResult(processor as LoginProcessor<AuthParam>)
        processor.login(getActivity(view), args)
        return result
    }

    private fun unavailable(): LoginResult {
        unavailable?.invoke()
        return LoginResult(null)
    }

    /**
     * The answer of one sign-in request. An answer that comes before anyone observes it is kept
     * until then.
     */
    inner class LoginResult internal constructor(private val processor: LoginProcessor<AuthParam>?) {
        private var observer: ((AuthCodeParams) -> Unit)? = null
        private var once = true
        private var pending: AuthCodeParams? = null

        private val callback = object : AuthCallback<AuthParam> {
            override fun onSuccess(param: AuthParam?) {
                (param as? AuthCodeParams)?.let { deliver(it) }
            }

            override fun onCancel() {
                processor?.removeCallback(this)
            }

            override fun onFailure(errorCode: Int, errorMsg: String) {
                processor?.removeCallback(this)
                error?.invoke(errorCode)
            }

            override fun onStart() {}

            override fun onError(errorCode: Int, messageResId: Int) {
                processor?.removeCallback(this)
                error?.invoke(errorCode)
            }
        }

        init {
            processor?.addCallback(callback)
        }

        private fun deliver(params: AuthCodeParams) {
            val block = observer
            if (block == null) {
                pending = params
                return
            }
            if (once) processor?.removeCallback(callback)
            block(params)
        }

        fun onResult(block: (AuthCodeParams) -> Unit): LoginResult = observeResult(true, block)

        /** [once]: stop listening after the first answer; otherwise every later sign-in answers too. */
        fun observeResult(once: Boolean, block: (AuthCodeParams) -> Unit): LoginResult {
            this.once = once
            observer = block
            pending?.let {
                pending = null
                deliver(it)
            }
            return this
        }
    }

    companion object {
        fun from(view: MVVMView<*>): LoginManagerFacade = LoginManagerFacade(view)
    }
}
