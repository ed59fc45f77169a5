/*
 * A hand-written binder interface with a single transaction code, FIRST_CALL_TRANSACTION, which
 * carries a service type, an event and a params map. Proxy writes those fields on the sending
 * side, and Stub reads them back in the same order and calls onServiceEvent. asInterface returns
 * the local object when the binder lives in this process, and a Proxy otherwise.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.tencent.wemeet.ipc.transact

/**
 * A remote process as the main process's [ServiceServer] reaches it: the events of the services
 * that process subscribed to.
 */
interface RemoteProcessCallback : IInterface {
    fun onServiceEvent(serviceType: Int, event: Int, params: Map<*, *>)

    abstract class Stub : Binder(), RemoteProcessCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            val serviceType = data.readInt()
            val event = data.readInt()
            // A params value that is not a map, null included, arrives as an empty map, so
            // onServiceEvent always gets a map.
            onServiceEvent(serviceType, event, data.readValue(javaClass.classLoader) as? Map<*, *> ?: emptyMap<Any, Any>())
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : RemoteProcessCallback {
            override fun asBinder(): IBinder = remote

            override fun onServiceEvent(serviceType: Int, event: Int, params: Map<*, *>) =
                transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) {
                    it.writeInt(serviceType)
                    it.writeInt(event)
                    // The write order must match the reads in onTransact: two ints, then the map.
                    it.writeValue(params)
                }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.RemoteProcessCallback"

            fun asInterface(binder: IBinder?): RemoteProcessCallback? =
                binder?.let { it.queryLocalInterface(DESCRIPTOR) as? RemoteProcessCallback ?: Proxy(it) }
        }
    }
}
