/*
 * Hand-written binder contract for view model callbacks. On the sending side, Proxy turns each
 * call into a transaction whose code is FIRST_CALL_TRANSACTION plus 0, 1 or 2. On the receiving
 * side, Stub decodes that transaction back into the same call. Both sides write and read arguments
 * in the same order; maps go through Parcel.writeMap and are read with this class's loader.
 * asInterface hands back the local object when the binder lives in the same process, so calls then
 * skip parcels.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.tencent.wemeet.ipc.transact

/**
 * What ViewModelServer sends back to the process that asked for a view model: its id once made,
 * its bound props as they change ([com.tencent.wemeet.sdk.appcommon.Variant.toRemoteMap] form),
 * and its toasts.
 */
interface ViewModelCallbackInterface : IInterface {
    fun onViewModelCreated(id: Int)
    fun onPropChanged(prop: Int, value: Map<String, Any?>)
    fun onToastShow(params: Map<String, Any?>)

    abstract class Stub : Binder(), ViewModelCallbackInterface {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        @Suppress("UNCHECKED_CAST")
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Codes outside the three handled ones go to Binder's own handling, which covers the
            // system transactions.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            // Resolves the classes of values inside the maps read below.
            val loader = javaClass.classLoader
            when (code - FIRST_CALL_TRANSACTION) {
                0 -> onViewModelCreated(data.readInt())
                // Reads the prop id before the map because Proxy writes them in that order.
                1 -> onPropChanged(data.readInt(), data.readHashMap(loader) as Map<String, Any?>)
                2 -> onToastShow(data.readHashMap(loader) as Map<String, Any?>)
            }
            // Tells a caller waiting for a reply that no exception occurred.
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : ViewModelCallbackInterface {
            override fun asBinder(): IBinder = remote

            override fun onViewModelCreated(id: Int) =
                transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) { it.writeInt(id) }

            override fun onPropChanged(prop: Int, value: Map<String, Any?>) =
                transact(remote, FIRST_CALL_TRANSACTION + 1, DESCRIPTOR) {
                    it.writeInt(prop)
                    it.writeMap(value)
                }

            override fun onToastShow(params: Map<String, Any?>) =
                transact(remote, FIRST_CALL_TRANSACTION + 2, DESCRIPTOR) { it.writeMap(params) }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ViewModelCallbackInterface"

            fun asInterface(binder: IBinder?): ViewModelCallbackInterface? =
                binder?.let { it.queryLocalInterface(DESCRIPTOR) as? ViewModelCallbackInterface ?: Proxy(it) }
        }
    }
}
