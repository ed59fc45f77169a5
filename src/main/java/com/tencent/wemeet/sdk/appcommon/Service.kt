package com.tencent.wemeet.sdk.appcommon

import com.tencent.wemeet.sdk.appcommon.internal.NativeCallback
import com.tencent.wemeet.sdk.appcommon.internal.NativeCallbacks

/**
 * A service of the native core: methods called by id, events subscribed by id.
 */
class Service(private val nativeService: Long) {

    fun interface OnEventCallback : NativeCallback {
        fun onEvent(params: Variant.Map)
    }

    private val callbacks = NativeCallbacks<OnEventCallback>()

    fun subscribe(event: Int, callback: OnEventCallback) {
        nativeSubscribe(nativeService, event, callbacks.bind(callback))
    }

    fun unsubscribe(event: Int) {
        nativeUnsubscribe(nativeService, event)
    }

    fun unsubscribeAll() {
        nativeUnsubscribeAll(nativeService)
        callbacks.clear()
    }

    /**
     * A null params is sent as the null variant; result, when given, is filled by the core.
     */
    fun call(method: Int, params: Variant?, result: Variant? = null) {
        nativeCall(nativeService, method, (params ?: Variant.NULLPTR).nativePtr(), (result ?: Variant.NULLPTR).nativePtr())
    }

    fun call(method: Int, params: Variant.Map) = call(method, params.variant)

    fun call(method: Int, params: Variant.Map, result: Variant.Map) = call(method, params.variant, result.variant)

    fun callSync(method: Int, params: Variant?): Variant {
        val result = Variant.empty()
        call(method, params, result)
        return result
    }

    @Suppress("unused")
    private fun onNativeEvent(id: Int, params: Long) {
        callbacks[id].onEvent(Variant.fromNative(params, false).asMap())
    }

    private external fun nativeSubscribe(service: Long, event: Int, callbackId: Int)

    private external fun nativeUnsubscribe(service: Long, event: Int)

    private external fun nativeUnsubscribeAll(service: Long)

    private external fun nativeCall(service: Long, method: Int, params: Long, result: Long)

    companion object {
        /** The core's service registered under name (its class name on the core side). */
        fun getService(name: String): Service = Service(nativeGetServiceByName(name))

        @JvmStatic
        private external fun nativeGetServiceByName(name: String): Long
    }
}
