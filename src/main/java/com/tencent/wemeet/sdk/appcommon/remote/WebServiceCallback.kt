package com.tencent.wemeet.sdk.appcommon.remote

import android.os.IBinder
import com.tencent.wemeet.ipc.IpcManager
import com.tencent.wemeet.ipc.requireMainProcess
import com.tencent.wemeet.sdk.app.AppContextHolder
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

/**
 * The web process's end of the service events: [ServiceClient.subscribe] keeps each handler here
 * by service type and event, and the main process's [ServiceServer] calls in when one fires.
 */
object WebServiceCallback : RemoteProcessCallback.Stub() {
    private val handlers = java.util.concurrent.ConcurrentHashMap<Pair<Int, Int>, (Map<String, Any>) -> Unit>()

    internal fun register(serviceType: Int, event: Int, handler: (Map<String, Any>) -> Unit) {
        handlers[serviceType to event] = handler
    }

    internal fun unregister(serviceType: Int, event: Int) {
        handlers.remove(serviceType to event)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onServiceEvent(serviceType: Int, event: Int, params: Map<*, *>) {
        val handler = handlers[serviceType to event] ?: return
        // Binder calls arrive on a binder thread; handlers run on the main thread.
        AppContextHolder.baseSdkContext.runOnMainThread {
            handler(params as Map<String, Any>)
        }
    }
}
