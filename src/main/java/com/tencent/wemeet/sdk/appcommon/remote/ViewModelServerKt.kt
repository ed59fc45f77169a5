/*
 * Gives a remote process asynchronous access to ViewModelServer: createVMService first calls
 * requireRemoteProcess, then asks RemoteCommunicateCtrl to build the main-side binder by naming
 * ViewModelServerBinderFactory, and the returned binder is wrapped as ViewModelInterface before
 * reaching the caller.
 */
@file:JvmName("ViewModelServerKt")

package com.tencent.wemeet.sdk.appcommon.remote

import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.ipc.requireRemoteProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun createVMService(callback: (ViewModelInterface) -> Unit) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createVMService", null, "unknown_file", "unknown_method", 0)
    requireRemoteProcess("createVMService")
    RemoteCommunicateCtrl.instance.createMainBinderAsync(
        factoryClsName = ViewModelServerBinderFactory::class.java.name,
        bundle = null,
        autoConnect = true,
        callback = vmServiceCallback(callback)
    )
}

/** Hands the server on once its binder came; nothing when none came. */
private fun vmServiceCallback(callback: (ViewModelInterface) -> Unit): (android.os.IBinder?) -> Unit = { binder ->
    ViewModelInterface.Stub.asInterface(binder)?.let(callback)
}
