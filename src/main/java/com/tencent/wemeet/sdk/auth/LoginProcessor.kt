/*
 * Base class for one login method: subclasses start the login and report progress through the
 * protected notify methods, which call every registered AuthCallback in turn. A successful login
 * is also posted as an EventLoginSuc.
 */
package com.tencent.wemeet.sdk.auth

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.tencent.wemeet.sdk.auth.model.AuthParam

import java.util.concurrent.CopyOnWriteArraySet

import org.greenrobot.eventbus.EventBus

abstract class LoginProcessor<AuthParamsType : AuthParam> {

    /**
     * Iteration runs over a snapshot, so a callback can add or remove itself during a notify loop
     * without a ConcurrentModificationException; an equal callback is kept only once.
     */
    private var callbacks = CopyOnWriteArraySet<AuthCallback<AuthParamsType>>()

    abstract fun isEnabled(): Boolean
    abstract fun isSupported(context: Context): Boolean
    abstract fun login(activity: Activity, args: Bundle?): Int
    open fun parseResult(bundle: Bundle?): Int = throw UnsupportedOperationException()
    open fun onDispose() {}

    fun addCallback(callback: AuthCallback<AuthParamsType>) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: AuthCallback<AuthParamsType>): Boolean {
        return callbacks.remove(callback)
    }

    /**
     * onDispose runs before clear, so subclass teardown can still notify callbacks.
     */
    fun dispose() {
        onDispose()
        clear()
    }

    fun clear() {
        callbacks.clear()
    }

    protected fun notifyCancel() {
        for (callback in callbacks) {
            callback.onCancel()
        }
    }

    protected fun notifySuccess(param: AuthParamsType) {
        for (callback in callbacks) {
            callback.onSuccess(param)
        }
        // Posted after the callbacks run, even when none are registered.
        EventBus.getDefault().post(EventLoginSuc(param))
    }

    protected fun notifyStart() {
        for (callback in callbacks) {
            callback.onStart()
        }
    }

    protected fun notifyFailure(errorCode: Int, errorMsg: String) {
        for (callback in callbacks) {
            callback.onFailure(errorCode, errorMsg)
        }
    }

    protected fun notifyError(errorCode: Int, errorMsgResId: Int) {
        for (callback in callbacks) {
            callback.onError(errorCode, errorMsgResId)
        }
    }


    companion object
}
