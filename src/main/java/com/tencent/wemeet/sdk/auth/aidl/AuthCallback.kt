/*
 * Hand-written binder contract for auth progress. RawWebViewCreateListener is the receiving Binder
 * a page implements, and Proxy is the sender used in the service's process. The private companion
 * holds the descriptor and five consecutive transaction codes that both sides share. Proxy writes
 * the interface token and any arguments into an obtained Parcel and sends it one-way, so the
 * sender never waits and gets no reply. The receiver enforces the token, reads arguments in the
 * order Proxy wrote them and calls the matching method.
 */
package com.tencent.wemeet.sdk.auth.aidl

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * Binder contract through which the sign-in service tells a page how an auth request went:
 * [onAuth] when it starts, then one of success (with the auth code), error, cancel or unauthorized.
 */
interface AuthCallback : IInterface {
    fun onAuth()

    fun onAuthSuccess(code: String?)

    fun onAuthError(code: Int, msg: String?)

    fun onAuthCancel()

    fun onUnauthorized()

    /** The receiving side: pages extend it and pass it to [AuthService]. */
    abstract class RawWebViewCreateListener : Binder(), AuthCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // The codes run consecutively from TRANSACTION_AUTH to TRANSACTION_UNAUTHORIZED, so
            // this range admits exactly the five handled ones; others go to Binder.
            if (code !in FIRST_CALL_TRANSACTION..TRANSACTION_UNAUTHORIZED) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            // After the range check, only TRANSACTION_UNAUTHORIZED reaches the else branch.
            when (code) {
                TRANSACTION_AUTH -> onAuth()
                TRANSACTION_SUCCESS -> onAuthSuccess(data.readString())
                TRANSACTION_ERROR -> onAuthError(data.readInt(), data.readString())
                TRANSACTION_CANCEL -> onAuthCancel()
                else -> onUnauthorized()
            }
            // No reply is written because every call arrives one-way.
            return true
        }

        companion object {
            fun asInterface(binder: IBinder?): AuthCallback? {
                if (binder == null) {
                    return null
                }
                // Returns the local object when the binder is in the same process, so calls then
                // skip parcels.
                return binder.queryLocalInterface(DESCRIPTOR) as? AuthCallback ?: Proxy(binder)
            }
        }
    }

    /** The sending side, in the service's process: each call is one one-way transaction. */
    private class Proxy(private val remote: IBinder) : AuthCallback {
        override fun asBinder(): IBinder = remote

        override fun onAuth() = send(TRANSACTION_AUTH) {}

        override fun onAuthSuccess(code: String?) = send(TRANSACTION_SUCCESS) { it.writeString(code) }

        override fun onAuthError(code: Int, msg: String?) = send(TRANSACTION_ERROR) {
            it.writeInt(code)
            it.writeString(msg)
        }

        override fun onAuthCancel() = send(TRANSACTION_CANCEL) {}

        override fun onUnauthorized() = send(TRANSACTION_UNAUTHORIZED) {}

        private fun send(code: Int, write: (Parcel) -> Unit) {
            val data = Parcel.obtain()
            try {
                data.writeInterfaceToken(DESCRIPTOR)
                write(data)
                // With FLAG_ONEWAY and no reply parcel, transact does not wait for the receiving
                // method, and its outcome is not reported back.
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
            } finally {
                // Recycled in finally so the pooled Parcel goes back even when transact throws.
                data.recycle()
            }
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.tencent.wemeet.sdk.auth.aidl.AuthCallback"
        const val TRANSACTION_AUTH = IBinder.FIRST_CALL_TRANSACTION
        const val TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION + 1
        const val TRANSACTION_ERROR = IBinder.FIRST_CALL_TRANSACTION + 2
        const val TRANSACTION_CANCEL = IBinder.FIRST_CALL_TRANSACTION + 3
        const val TRANSACTION_UNAUTHORIZED = IBinder.FIRST_CALL_TRANSACTION + 4
    }
}
