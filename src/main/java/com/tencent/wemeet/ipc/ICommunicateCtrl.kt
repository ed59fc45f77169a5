/*
 * Binder interface through which the main process asks a remote process to make a binder;
 * IpcManager.getBinder drives it. The Proxy writes the factory class name, the optional bundle and
 * a BinderCallback binder into one FIRST_CALL_TRANSACTION, and the Stub reads them back in that
 * order and calls createRemoteBinder. The made binder comes back later through the callback, not
 * in the reply.
 */
package com.tencent.wemeet.ipc

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * A remote process as the main process reaches it: creates binders there on request.
 */
interface ICommunicateCtrl : IInterface {
    fun createRemoteBinder(factoryClsName: String, bundle: Bundle?, callback: BinderCallback)

    abstract class Stub : Binder(), ICommunicateCtrl {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Any other code, such as the interface query transactions, gets Binder's default
            // handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            val factory = data.readString() ?: ""
            val bundle = data.readOptionalBundle()
            // The non-null assertion throws when the parcel held no callback binder.
            createRemoteBinder(factory, bundle, BinderCallback.asInterface(data.readStrongBinder())!!)
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : ICommunicateCtrl {
            override fun asBinder(): IBinder = remote

            override fun createRemoteBinder(factoryClsName: String, bundle: Bundle?, callback: BinderCallback) =
                transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) {
                    it.writeString(factoryClsName)
                    it.writeOptionalBundle(bundle)
                    it.writeStrongBinder(callback.asBinder())
                }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.ipc.ICommunicateCtrl"

            /**
             * A caller in the Stub's own process gets the Stub itself, with no parcelling; others
             * get a Proxy.
             */
            fun asInterface(binder: IBinder): ICommunicateCtrl =
                binder.queryLocalInterface(DESCRIPTOR) as? ICommunicateCtrl ?: Proxy(binder)
        }
    }
}
