package com.tencent.wemeet.sdk.appcommon.remote

import android.os.IBinder
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.requireMainProcess
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Blocking binder lookup. Must run in the main process, or requireMainProcess stops it.
 */
@Throws(InterruptedException::class)
fun createWebServiceCallback(remoteId: Int): RemoteProcessCallback? {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createWebServiceCallback", null, "unknown_file", "unknown_method", 0)
    requireMainProcess("createWebServiceCallback")
    val binder: IBinder? =
        IpcManager
            .getBinder(remoteId, WebServiceCallbackBinderFactory::class.java.name, null)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "createWebServiceCallback, binder = $binder", null, "unknown_file", "unknown_method", 0)
    // Yields null when no binder came back, hence the nullable return.
    return RemoteProcessCallback.Stub.asInterface(binder)
}
