/*
 * Carries one result, as five values, across a Binder boundary to the host that implements
 * onCallback. Stub.asInterface returns the local Stub when the binder lives in this process and
 * otherwise wraps it in a Proxy. The Proxy writes the interface token and the values into a Parcel
 * and transacts; Stub.onTransact checks the token and reads the values back before calling
 * onCallback. Proxy's write order and onTransact's read order must match field for field.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The host process's receiver of service results, handed to the wemeet process. Service type and
 * callback travel as the ordinals of Const.ServiceType and Const.Callback.
 */
interface RemoteCallback : IInterface {
    fun onCallback(type: Int, callbackAction: Int, code: Int, msg: String?, bundle: Bundle?)

    /** The host side: unparcels each result and hands it to this object. */
    abstract class Stub : Binder(), RemoteCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code == INTERFACE_TRANSACTION) {
                reply?.writeString(DESCRIPTOR)
                return true
            }
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags)
            }
            // enforceInterface throws a SecurityException when the token written by
            // writeInterfaceToken is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR)
            // Arguments are read left to right in Proxy's write order: type, callbackAction, code,
            // msg, then the bundle.
            onCallback(data.readInt(), data.readInt(), data.readInt(), data.readString(), readBundle(data))
            reply?.writeNoException()
            return true
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.tmsdk.ipc.RemoteCallback"

            @JvmStatic
            fun asInterface(binder: IBinder?): RemoteCallback? {
                if (binder == null) {
                    return null
                }
                // The as? cast yields null for a local object of another type, which then also
                // goes through a Proxy.
                return binder.queryLocalInterface(DESCRIPTOR) as? RemoteCallback ?: Proxy(binder)
            }
        }
    }

    private class Proxy(private val remote: IBinder) : RemoteCallback {
        override fun asBinder(): IBinder = remote

        override fun onCallback(type: Int, callbackAction: Int, code: Int, msg: String?, bundle: Bundle?) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR)
                data.writeInt(type)
                data.writeInt(callbackAction)
                data.writeInt(code)
                data.writeString(msg)
                writeBundle(data, bundle)
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
                // Rethrows an exception that the receiving side wrote into reply; with flags 0 the
                // transact call blocks until onTransact returns.
                reply.readException()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }
}
