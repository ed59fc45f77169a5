/*
 * Hand-written binder contract for the auth service. Proxy, in a page's process, sends the
 * callback's binder in a two-way transaction and waits for the reply. Stub, in the service,
 * decodes the transaction and calls register or requestAuth. Both calls carry the same payload,
 * one strong binder, so they differ only by transaction code. The callback binder is wrapped back
 * through AuthCallback's asInterface, so the service's calls on it travel one-way to the page.
 */
package com.tencent.wemeet.sdk.auth.aidl

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * Binder contract of the sign-in service that pages bind to: [register] keeps a callback that
 * hears every auth result, [requestAuth] starts one auth whose result goes to its callback.
 */
interface AuthService : IInterface {
    fun register(callback: AuthCallback)

    fun requestAuth(callback: AuthCallback)

    /** The service's side; its owner implements the two calls. */
    abstract class Stub : Binder(), AuthService {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Only the two known codes are decoded; others go to Binder's own handling.
            if (code != TRANSACTION_REGISTER && code != TRANSACTION_REQUEST_AUTH) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            // A missing callback binder makes the transaction return false instead of calling
            // register or requestAuth.
            val callback = AuthCallback.RawWebViewCreateListener.asInterface(data.readStrongBinder())
                ?: return false
            if (code == TRANSACTION_REGISTER) register(callback) else requestAuth(callback)
            reply?.writeNoException()
            return true
        }

        companion object {
            fun asInterface(binder: IBinder?): AuthService? {
                if (binder == null) {
                    return null
                }
                return binder.queryLocalInterface(DESCRIPTOR) as? AuthService ?: Proxy(binder)
            }
        }
    }

    private class Proxy(private val remote: IBinder) : AuthService {
        override fun asBinder(): IBinder = remote

        override fun register(callback: AuthCallback) = call(TRANSACTION_REGISTER, callback)

        override fun requestAuth(callback: AuthCallback) = call(TRANSACTION_REQUEST_AUTH, callback)

        private fun call(code: Int, callback: AuthCallback) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(DESCRIPTOR)
                data.writeStrongBinder(callback.asBinder())
                remote.transact(code, data, reply, 0)
                // Rethrows on this side any exception the Stub wrote into the reply.
                reply.readException()
            } finally {
                // Both pooled Parcels are recycled even if transact or readException throws.
                reply.recycle()
                data.recycle()
            }
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.tencent.wemeet.sdk.auth.aidl.AuthService"
        const val TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION
        const val TRANSACTION_REQUEST_AUTH = IBinder.FIRST_CALL_TRANSACTION + 1
    }
}
