/*
 * A Binder interface through which one process sends an alert action, made of an id, an action
 * code and a Variant, to the other. The stub reads these fields in order and calls its own
 * onAlertAction. The proxy writes them through the shared transact helper in the same order.
 * Unlike the Variant in MainExtensionViewServiceProxy, this one has no presence flag, so it cannot
 * be null.
 */
package com.tencent.wemeet.sdk.wmp

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.tencent.wemeet.ipc.transact
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The web process's alert listener as the main process reaches it: actions of an alert built for
 * the web process.
 */
interface WebAlertCallback : IInterface {
    fun onAlertAction(id: Long, action: Int, params: Variant)

    abstract class Stub : Binder(), WebAlertCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            // The order of id, action, then Variant must match the order the proxy writes.
            val id = data.readLong()
            val action = data.readInt()
            // With no null flag, the Variant is read unconditionally.
            onAlertAction(id, action, Variant.CREATOR.createFromParcel(data))
            // The reply can be null for one-way calls; no status is written then.
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : WebAlertCallback {
            override fun asBinder(): IBinder = remote

            override fun onAlertAction(id: Long, action: Int, params: Variant) =
                transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) {
                    it.writeLong(id)
                    it.writeInt(action)
                    params.writeToParcel(it, 0)
                }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.sdk.wmp.WebAlertCallback"

            fun asInterface(binder: IBinder?): WebAlertCallback? =
                binder?.let { it.queryLocalInterface(DESCRIPTOR) as? WebAlertCallback ?: Proxy(it) }
        }
    }
}
