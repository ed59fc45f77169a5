/*
 * Bound service that offers WeChat sign-in to other pages over AuthService. register adds a page's
 * callback to a RemoteCallbackList. requestAuth starts a login on WechatLoginProvider, whose
 * progress events are relayed by tell. Each event reaches the requesting callback first and then
 * every registered callback except the requester. A client whose process has died is skipped
 * without stopping the rest.
 */
package com.tencent.wemeet.sdk.auth.impl.wechat

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import android.os.RemoteException
import com.tencent.wemeet.sdk.auth.aidl.AuthCallback
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.auth.service.LoginResultCallback

/**
 * The WeChat sign-in offered to pages (pay, docs) that bind to it: each auth request goes
 * through [WechatLoginProvider]; its result goes to the requesting callback and to every
 * registered one.
 */
class WxLoginService : Service() {
    private val provider = WechatLoginProvider()
    /**
     * RemoteCallbackList drops callbacks whose process dies and guards the iteration done in tell.
     */
    private val callbacks = RemoteCallbackList<AuthCallback>()

    private val binder = object : AuthService.Stub() {
        override fun register(callback: AuthCallback) {
            callbacks.register(callback)
        }

        override fun requestAuth(callback: AuthCallback) {
            provider.login(object : LoginResultCallback {
                override fun onStart() = tell(callback) { it.onAuth() }

                override fun onCancel() = tell(callback) { it.onAuthCancel() }

                override fun onFailure(errorCode: Int, message: String) =
                    tell(callback) { it.onAuthError(errorCode, message) }

                override fun onSuccess(result: String) = tell(callback) { it.onAuthSuccess(result) }
            })
        }
    }

    private fun tell(requester: AuthCallback, event: (AuthCallback) -> Unit) {
        try {
            event(requester)
        } catch (e: RemoteException) {
            // the requesting client process has gone
        }
        val count = callbacks.beginBroadcast()
        try {
            for (i in 0 until count) {
                val registered = callbacks.getBroadcastItem(i)
                // Compared by binder so a requester that also registered is told only once.
                if (registered.asBinder() != requester.asBinder()) {
                    try {
                        event(registered)
                    } catch (e: RemoteException) {
                        // the registered client process has gone
                    }
                }
            }
        } finally {
            // finishBroadcast must pair with beginBroadcast, so it runs in finally even if an
            // event throws something other than RemoteException.
            callbacks.finishBroadcast()
        }
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        // Unregisters every callback when the service goes away.
        callbacks.kill()
        super.onDestroy()
    }
}
