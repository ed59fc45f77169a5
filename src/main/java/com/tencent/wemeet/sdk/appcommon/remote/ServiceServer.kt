/*
 * Serves ServiceInterface calls from other processes by invoking services of ModuleRuntime.app,
 * looked up by service type and method id, with params converted by toVariant. Event subscriptions
 * register a listener on the service that pushes each event back across the binder. The callback
 * that receives those events depends on the caller's pid, and the web process's callback is cached
 * in remoteCallback until its binder dies. Actions go to WebActionHandler, which fills a Bundle
 * returned to the caller, and permission resources come from the callback
 * setPermissionResourceCallback last stored.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Binder
import android.os.Bundle
import android.os.Process
import com.tencent.wemeet.ipc.BinderHelper
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The main process's end of [ServiceInterface]: calls the app runtime's services on the main
 * thread and forwards the events a remote process subscribed to back to it.
 */
object ServiceServer : ServiceInterface.Stub() {

    interface PermissionResourceCallback {
        fun queryPermissionRes(permission: String): MutableMap<Any, Any>
    }

    // The web process is remote id 1 (set by WebClient).
    private const val WEB_REMOTE_ID = 1

    private var permissionResourceCallback: PermissionResourceCallback? = null

    /**
     * Read and replaced from binder threads in subscribe; volatile so a callback cached by one
     * call is seen by the next.
     */
    @Volatile
    private var remoteCallback: RemoteProcessCallback? = null

    fun setPermissionResourceCallback(callback: PermissionResourceCallback) {
        permissionResourceCallback = callback
    }

    /**
     * Null stays null, a Map is taken to have String keys and becomes a map Variant, and any other
     * value goes through Variant.ofAny.
     */
    private fun toVariant(params: Any?): Variant? {
        @Suppress("UNCHECKED_CAST")
        return when (params) {
            null -> null
            is Map<*, *> -> Variant.ofMap(params as Map<String, Any?>).variant
            else -> Variant.ofAny(params)
        }
    }

    override fun call(serviceType: Int, method: Int, params: Any?) {
        BinderHelper.call(serviceType) {
            ModuleRuntime.app.getService(it).call(method, toVariant(params))
        }
    }

    override fun callSync(serviceType: Int, method: Int, params: Any?): Any? =
        BinderHelper.call(serviceType) {
            // unwrap turns the Variant the service returns back into a plain value that can be
            // sent back as Any?.
            ModuleRuntime.app.getService(it).callSync(method, toVariant(params)).unwrap()
        }

    /**
     * A caller in this process gets its events through its own [WebServiceCallback]; the web
     * process's callback is fetched from it, here on the binder thread.
     */
    override fun subscribe(serviceType: Int, event: Int) {
        val callback = if (Binder.getCallingPid() == Process.myPid()) {
            WebServiceCallback
        } else {
            // Reuses the cached callback while its binder is alive; otherwise it asks for a new
            // one for remote id 1 and caches it, so a restarted web process gets a fresh callback
            // on its next subscribe.
            remoteCallback?.takeIf { BinderHelper.isAlive(it) } ?: createWebServiceCallback(WEB_REMOTE_ID)?.also { remoteCallback = it }
        }
        if (callback == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "subscribe without remote callback, serviceType = $serviceType, event = $event", null, "unknown_file", "unknown_method", 0)
            return
        }
        BinderHelper.call(serviceType) {
            // Each event's params are unwrapped and cast to a Map before crossing, so the service
            // must deliver params that unwrap to a map.
            ModuleRuntime.app.getService(it).subscribe(event) { params ->
                BinderHelper.crossCall(callback) { c -> c.onServiceEvent(serviceType, event, params.variant.unwrap() as Map<*, *>) }
            }
        }
    }

    override fun unsubscribe(serviceType: Int, event: Int) {
        BinderHelper.call(serviceType) {
            ModuleRuntime.app.getService(it).unsubscribe(event)
        }
    }

    override fun handleAction(action: Int, params: Bundle?): Bundle {
        // Made here so the caller gets a Bundle back even when the handler writes nothing into it.
        val result = Bundle()
        BinderHelper.call(result) {
            WebActionHandler.handle(action, params, it)
        }
        return result
    }

    /**
     * Null when no PermissionResourceCallback has been set.
     */
    override fun queryPermissionRes(permission: String): Map<*, *>? =
        permissionResourceCallback?.queryPermissionRes(permission)
}
