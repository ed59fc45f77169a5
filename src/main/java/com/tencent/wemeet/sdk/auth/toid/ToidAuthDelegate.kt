/*
 * Wraps another LoginProcessor so that its authorization result goes on to ToidPlugin instead of
 * ending there. The constructor registers this object as a callback of the wrapped processor and
 * as a ToidPlugin auth listener. Each parseResult or login call also adds it as a ToidPlugin login
 * callback before delegating. Start and failure events from the wrapped processor are re-published
 * through notifyStart and notifyFailure. A non-null success is cached and handed to
 * ToidPlugin.login.
 */
package com.tencent.wemeet.sdk.auth.toid

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.wemeet.sdk.auth.AuthCallback
import com.tencent.wemeet.sdk.auth.LoginProcessor
import com.tencent.wemeet.sdk.auth.model.AuthParam

/**
 * 包装第三方登录处理器：第三方授权成功后，把授权参数交给 ToidPlugin 完成鉴权。
 */
internal open class ToidAuthDelegate<T : AuthParam>(private val delegate: LoginProcessor<T>?) :
    LoginProcessor<T>(), AuthCallback<T>, ToidLoginCallback, ToidAuthListener {

    /**
     * Both hooks are registered in the constructor, so they are live before any parseResult or
     * login call.
     */
    init {
        delegate?.addCallback(this)
        ToidPlugin.addAuthListener(this)
    }

    override fun isEnabled(): Boolean {
        // With no wrapped processor, the delegate reports itself as disabled and unsupported, so
        // these checks do not throw.
        return delegate?.isEnabled() ?: false
    }

    override fun isSupported(context: Context): Boolean {
        return delegate?.isSupported(context) ?: false
    }

    override fun parseResult(bundle: Bundle?): Int {
        ToidPlugin.addLoginCallback(this)
        // Unlike the checks above, this path and login require a wrapped processor; a null
        // delegate throws NullPointerException here. The login callback is appended on every call,
        // and CopyOnWriteArrayList keeps duplicates.
        return delegate!!.parseResult(bundle)
    }

    override fun login(activity: Activity, bundle: Bundle?): Int {
        ToidPlugin.addLoginCallback(this)
        return delegate!!.login(activity, bundle)
    }

    override fun onStart() {
        notifyStart()
    }

    override fun onFailure(errorCode: Int, message: String) {
        notifyFailure(errorCode, message)
    }

    /**
     * ToidPlugin.login throws for AuthCodeParams with an empty code and for any other AuthParam
     * type, and those exceptions leave this method.
     */
    override fun onSuccess(authParams: T?) {
        // A null success is turned into failure code -1, so this processor's callbacks still
        // receive an end event.
        if (authParams == null) {
            notifyFailure(-1, "toid: missing auth params")
            return
        }

        // 缓存授权参数
        this.authParams = authParams

        // 交给 Toid 完成鉴权
        ToidPlugin.login(authParams)
    }

    /**
     * Cancel and error from the wrapped processor are swallowed, so nothing reaches this
     * processor's callbacks for them.
     */
    override fun onCancel() = Unit

    override fun onError(errorCode: Int, messageResId: Int) = Unit

    private var authParams: AuthParam? = null

    companion object
}
