/*
 * Carries one binder back across processes. The asking side creates a BinderCallback subclass and
 * sends it. The other side wraps what arrives with asInterface, and calling onBinderReceived on
 * the resulting Proxy sends one FIRST_CALL_TRANSACTION with the binder written into it. On the
 * asking side, onTransact reads that binder and passes it to the local onBinderReceived. The
 * helpers below obtain, fill and recycle the parcels.
 */
package com.tencent.wemeet.ipc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * Receives, in the asking process, the binder the other process created for it.
 */
abstract class BinderCallback : Binder(), IInterface {
    init {
        attachInterface(this, DESCRIPTOR)
    }

    abstract fun onBinderReceived(binder: IBinder?)

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags)
        }
        data.enforceInterface(DESCRIPTOR)
        onBinderReceived(data.readStrongBinder())
        reply?.writeNoException()
        return true
    }

    /**
     * asBinder returns the remote, so passing a Proxy on passes the real endpoint.
     */
    private class Proxy(private val remote: IBinder) : BinderCallback() {
        override fun asBinder(): IBinder = remote

        override fun onBinderReceived(binder: IBinder?) {
            transact(remote, FIRST_CALL_TRANSACTION) { it.writeStrongBinder(binder) }
        }
    }

    companion object {
        const val DESCRIPTOR = "com.tencent.wemeet.ipc.BinderCallback"

        /**
         * In the same process the local object comes back as is, so no transaction takes place.
         */
        fun asInterface(binder: IBinder?): BinderCallback? =
            binder?.let { it.queryLocalInterface(DESCRIPTOR) as? BinderCallback ?: Proxy(it) }
    }
}

/** One call on [remote] under the interface token of [descriptor]'s owner; returns the reply read. */
internal fun <T> transact(remote: IBinder, code: Int, descriptor: String = BinderCallback.DESCRIPTOR, write: (Parcel) -> Unit, read: (Parcel) -> T): T {
    val data = Parcel.obtain()
    val reply = Parcel.obtain()
    try {
        data.writeInterfaceToken(descriptor)
        write(data)
        remote.transact(code, data, reply, 0)
        // This rethrows an exception written by the other side before the reply is read.
        reply.readException()
        return read(reply)
    } finally {
        reply.recycle()
        data.recycle()
    }
}

internal fun transact(remote: IBinder, code: Int, descriptor: String = BinderCallback.DESCRIPTOR, write: (Parcel) -> Unit) =
    transact(remote, code, descriptor, write) { }

internal fun Parcel.writeOptionalBundle(bundle: android.os.Bundle?) {
    // readOptionalBundle reads this 0/1 flag first, so both sides must keep the same order.
    writeInt(if (bundle == null) 0 else 1)
    bundle?.writeToParcel(this, 0)
}

internal fun Parcel.readOptionalBundle(): android.os.Bundle? =
    if (readInt() == 0) null else android.os.Bundle.CREATOR.createFromParcel(this)
