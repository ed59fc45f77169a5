/*
 * Reacts to the death of the auth service's binder: unless authClient is already null, it unlinks
 * itself from that binder and clears the plugin's authClient, so the plugin's onDestroy then skips
 * unbindService.
 */
package com.tencent.wemeet.module.docs.plugin

import android.os.IBinder
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ServiceDeathRecipient(private val plugin: DocWebPlugin): IBinder.DeathRecipient {
    override fun binderDied() {
        if (BaseSDKContext.isVerboseLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "remote service died", null, "unknown_file", "unknown_method", 0)
        }
        if (plugin.authClient == null) {
            return
        }
        plugin.authClient?.asBinder()?.unlinkToDeath(this, 0)
        plugin.authClient = null
    }
}
