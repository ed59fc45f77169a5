package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Bundle
import com.tencent.wemeet.ipc.BinderHelper

/**
 * One service type of the main process, as a remote process calls it through [ServiceInterface].
 * A call whose process is gone ends as null.
 */
class ServiceClient(private val serviceType: Int, private val service: ServiceInterface) {

    fun call(method: Int, params: Any?) {
        BinderHelper.crossCall(service) { it.call(serviceType, method, params) }
    }

    fun callSync(method: Int, params: Any?): Any? =
        BinderHelper.crossCall(service) { it.callSync(serviceType, method, params) }

    /**
     * The handler is kept before the main process subscribes, so no early event is lost; it runs
     * on the main thread.
     */
    fun subscribe(event: Int, callback: (Map<String, Any>) -> Unit) {
        WebServiceCallback.register(serviceType, event, callback)
        BinderHelper.crossCall(service) { it.subscribe(serviceType, event) }
    }

    fun unsubscribe(event: Int) {
        WebServiceCallback.unregister(serviceType, event)
        BinderHelper.crossCall(service) { it.unsubscribe(serviceType, event) }
    }

    internal fun handleAction(action: Int, params: Bundle?): Bundle? =
        BinderHelper.crossCall(service) { it.handleAction(action, params) }
}
