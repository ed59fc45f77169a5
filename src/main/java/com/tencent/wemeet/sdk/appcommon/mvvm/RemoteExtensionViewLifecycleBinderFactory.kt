/*
 * Answers every binder request by passing the single RemoteExtensionViewLifecycleStub to the
 * callback, ignoring the params.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory

/**
 * Binder Provider
 */
internal class RemoteExtensionViewLifecycleBinderFactory : BinderFactory {
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
        callback.invoke(RemoteExtensionViewLifecycleStub)
    }
}
