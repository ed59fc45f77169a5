@file:JvmName("ServiceServerKt")

package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.ipc.requireRemoteProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ServiceServerBinderFactory : BinderFactory {
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
        // Every caller shares the one ServiceServer.
        callback(ServiceServer)
    }
}

/**
 * Blocking: fetches the main process's ServiceServer; null when the main process can't be reached.
 * Runs in a remote process only.
 */
@Throws(InterruptedException::class)
fun createWMPService(): ServiceInterface? {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createWMPService", null, "unknown_file", "unknown_method", 0)
    requireRemoteProcess("createWMPService")
    return ServiceInterface.Stub.asInterface(
        RemoteCommunicateCtrl.instance.createMainBinderBlock(ServiceServerBinderFactory::class.java.name, null)
    )
}
