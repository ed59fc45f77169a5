/*
 * Binder factory that ignores its params and synchronously hands every caller the same
 * PreviewHostBinder singleton through the callback.
 */
package com.tencent.wemeet.module.chat.remote

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.sdk.util.log.logDebug

internal class PreviewHostBinderFactory : BinderFactory {
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
        logDebug("createBinder")
        callback.invoke(PreviewHostBinder)
    }
}
