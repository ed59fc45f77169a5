/*
 * A binder protocol whose transaction codes FIRST_CALL_TRANSACTION plus 0 to 5 map, in order, to
 * call, callSync, subscribe, unsubscribe, handleAction and queryPermissionRes. Proxy writes each
 * method's arguments under its code through transact. Stub reads them back in the same order and
 * dispatches to its own implementation. Only the three methods that return something write a
 * result into the reply. asInterface hands back the local stub within one process and a Proxy
 * across processes, so callers use one interface either way.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.tencent.wemeet.ipc.readOptionalBundle
import com.tencent.wemeet.ipc.transact
import com.tencent.wemeet.ipc.writeOptionalBundle

/**
 * The main process's services as the web process reaches them (served by [ServiceServer]):
 * methods of a service type called by id, events subscribed by id, actions on the main process's
 * UI. Params and results are plain values (maps, lists, strings, numbers, booleans).
 */
interface ServiceInterface : IInterface {
    fun call(serviceType: Int, method: Int, params: Any?)
    fun callSync(serviceType: Int, method: Int, params: Any?): Any?
    fun subscribe(serviceType: Int, event: Int)
    fun unsubscribe(serviceType: Int, event: Int)
    /**
     * The result is never null: the proxy replaces a missing reply bundle with an empty one.
     */
    fun handleAction(action: Int, params: Bundle?): Bundle
    fun queryPermissionRes(permission: String): Map<*, *>?

    abstract class Stub : Binder(), ServiceInterface {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Codes outside the six handled ones fall through to Binder's default handling, which
            // covers system codes such as interface queries.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            // Values are read with this stub's class loader, so app classes inside parcelled
            // values can be resolved.
            val loader = javaClass.classLoader
            when (code - FIRST_CALL_TRANSACTION) {
                0 -> call(data.readInt(), data.readInt(), data.readValue(loader))
                // The value-returning cases write the no-exception marker, then the result, and
                // return at once, so the shared reply at the end is not written twice.
                1 -> callSync(data.readInt(), data.readInt(), data.readValue(loader)).let { reply?.writeNoException(); reply?.writeValue(it); return true }
                2 -> subscribe(data.readInt(), data.readInt())
                3 -> unsubscribe(data.readInt(), data.readInt())
                4 -> handleAction(data.readInt(), data.readOptionalBundle()).let { reply?.writeNoException(); reply?.writeOptionalBundle(it); return true }
                // A null permission string is read as an empty one.
                5 -> queryPermissionRes(data.readString() ?: "").let { reply?.writeNoException(); reply?.writeValue(it); return true }
            }
            // The methods that return nothing still get a no-exception marker when a reply parcel
            // is present.
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : ServiceInterface {
            override fun asBinder(): IBinder = remote

            /**
             * Results are read with the interface's class loader, the proxy-side counterpart of
             * the stub's loader.
             */
            private val loader = ServiceInterface::class.java.classLoader

            override fun call(serviceType: Int, method: Int, params: Any?) =
                transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) {
                    it.writeInt(serviceType)
                    it.writeInt(method)
                    // For each method, the write order matches the reads of the same code in
                    // onTransact. A change on one side needs the same change on the other.
                    it.writeValue(params)
                }

            override fun callSync(serviceType: Int, method: Int, params: Any?): Any? =
                transact(remote, FIRST_CALL_TRANSACTION + 1, DESCRIPTOR, {
                    it.writeInt(serviceType)
                    it.writeInt(method)
                    it.writeValue(params)
                }) { it.readValue(loader) }

            override fun subscribe(serviceType: Int, event: Int) =
                transact(remote, FIRST_CALL_TRANSACTION + 2, DESCRIPTOR) {
                    it.writeInt(serviceType)
                    it.writeInt(event)
                }

            override fun unsubscribe(serviceType: Int, event: Int) =
                transact(remote, FIRST_CALL_TRANSACTION + 3, DESCRIPTOR) {
                    it.writeInt(serviceType)
                    it.writeInt(event)
                }

            override fun handleAction(action: Int, params: Bundle?): Bundle =
                transact(remote, FIRST_CALL_TRANSACTION + 4, DESCRIPTOR, {
                    it.writeInt(action)
                    it.writeOptionalBundle(params)
                }) { it.readOptionalBundle() ?: Bundle() }

            override fun queryPermissionRes(permission: String): Map<*, *>? =
                transact(remote, FIRST_CALL_TRANSACTION + 5, DESCRIPTOR, {
                    it.writeString(permission)
                }) { it.readValue(loader) as? Map<*, *> }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ServiceInterface"

            fun asInterface(binder: IBinder?): ServiceInterface? =
                binder?.let { it.queryLocalInterface(DESCRIPTOR) as? ServiceInterface ?: Proxy(it) }
        }
    }
}
