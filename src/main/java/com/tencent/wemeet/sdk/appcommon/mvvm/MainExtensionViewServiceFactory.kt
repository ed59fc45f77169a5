/*
 * Creates the binder for an IPC request. It wraps the "webProxy" binder from the params as the
 * remote interface, hands it to MainExtensionViewServiceStub, and returns that stub through the
 * callback.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.sdk.appcommon.IRemoteExtensionViewServiceInterface

class MainExtensionViewServiceFactory : BinderFactory {
    override fun createBinder(params: Bundle?, callback: (binder: IBinder) -> Unit) {
        val webProxy = IRemoteExtensionViewServiceInterface.Stub.asInterface(params?.getBinder("webProxy"))
        MainExtensionViewServiceStub.setProxy(webProxy)
        callback(MainExtensionViewServiceStub)
    }
}
