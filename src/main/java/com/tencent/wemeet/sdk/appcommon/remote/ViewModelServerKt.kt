@file:JvmName("ViewModelServerKt")

package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.ipc.requireRemoteProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun createVMService(callback: (ViewModelInterface) -> Unit) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createVMService", null, "unknown_file", "unknown_method", 0)
    // This may only run in the remote process. The server binder is created through the main
    // binder path in the background and delivered via vmServiceCallback.
    requireRemoteProcess("createVMService")
    RemoteCommunicateCtrl.instance.createMainBinderAsync(
        binderFactoryClass = ViewModelServerBinderFactory::class.java.name,
        params = null,
        background = true,
        callback = vmServiceCallback(callback)
    )
}
