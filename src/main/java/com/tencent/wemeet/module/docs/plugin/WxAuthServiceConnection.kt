/*
 * Receives the connection callbacks for the docs plugin's auth service and stores the resulting
 * client in the plugin's authClient field, which other plugin code shares. On connect it first
 * links the plugin's death recipient to the binder and then creates the client and registers the
 * callback. A RemoteException in that step undoes the link, the binding and the client. Disconnect
 * only logs in debug builds.
 */
package com.tencent.wemeet.module.docs.plugin

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.tencent.wemeet.module.docs.R
import com.tencent.wemeet.sdk.auth.aidl.AuthService
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Binds to the auth service and registers the plugin's callback;
 * if registering fails, the connection is undone and the user is asked to retry.
 */
class WxAuthServiceConnection internal constructor(private val plugin: DocWebPlugin) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onServiceConnected", null, "unknown_file", "unknown_method", 0)
        }

        // This link is made outside the try block, so the catch path has to unlink it by hand.
        service.linkToDeath(plugin.deathRecipient, 0)

        try {
            plugin.authClient = AuthService.Stub.asInterface(service)
            plugin.authClient?.register(plugin.authCallback)
        } catch (e: RemoteException) {
            try {
                plugin.authClient?.asBinder()?.unlinkToDeath(plugin.deathRecipient, 0)
                plugin.activity.unbindService(this)
                // Cleared last, after it has been used for the unlink, so later plugin code sees
                // no client.
                plugin.authClient = null

                plugin.showToastOnUiThread(R.string.tmsdk_webview_doc_bind_wx_error_retry)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Leaves authClient and the death link untouched.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onServiceDisconnected", null, "unknown_file", "unknown_method", 0)
        }
    }
}
