/*
 * Binder contract through which a remote process drives main-process view models, coded by hand
 * like ViewModelCallbackInterface. Its seven calls map to FIRST_CALL_TRANSACTION plus 0 to 6 in
 * declaration order. In Proxy, calls that carry only ints go through send, which writes them in
 * argument order; createViewModel also writes the callback binder, and handle writes a map. Stub
 * checks the descriptor, reads the same values in the same order and calls the matching method. A
 * new call must therefore take the next free index on both sides and widen the range check.
 */
package com.tencent.wemeet.sdk.appcommon.remote

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.tencent.wemeet.ipc.transact

/**
 * View models of the main process as a remote process drives them (served by ViewModelServer):
 * created by type, then named by the id handed back through [ViewModelCallbackInterface].
 */
interface ViewModelInterface : IInterface {
    fun createViewModel(viewType: Int, callback: ViewModelCallbackInterface?)
    fun destroy(id: Int, navigatorContextId: Int)
    fun handle(viewModelId: Int, action: Int, params: MutableMap<Any?, Any?>?)
    fun bindProp(id: Int, prop: Int)
    fun attach(id: Int, navigatorContextId: Int)
    fun onNewIntent(id: Int, navigatorContextId: Int)
    fun resume(id: Int)

    abstract class Stub : Binder(), ViewModelInterface {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        @Suppress("UNCHECKED_CAST")
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // The upper bound is the last index, 6; any code above it falls through to Binder.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 6) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            when (code - FIRST_CALL_TRANSACTION) {
                // A null callback was written as a null binder, which asInterface turns back into
                // null.
                0 -> createViewModel(data.readInt(), ViewModelCallbackInterface.Stub.asInterface(data.readStrongBinder()))
                // Kotlin evaluates arguments left to right, so the first readInt is the id and the
                // second the navigator context, matching send's write order.
                1 -> destroy(data.readInt(), data.readInt())
                // A null params map written by Proxy reads back as null, hence the nullable cast.
                2 -> handle(data.readInt(), data.readInt(), data.readHashMap(javaClass.classLoader) as MutableMap<Any?, Any?>?)
                3 -> bindProp(data.readInt(), data.readInt())
                4 -> attach(data.readInt(), data.readInt())
                5 -> onNewIntent(data.readInt(), data.readInt())
                6 -> resume(data.readInt())
            }
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : ViewModelInterface {
            override fun asBinder(): IBinder = remote

            /**
             * Example: bindProp(5, 12) becomes send(3, 5, 12), a transaction with code
             * FIRST_CALL_TRANSACTION + 3 holding 5 then 12, which Stub reads back as bindProp(5,
             * 12).
             */
            private fun send(index: Int, vararg ints: Int) =
                transact(remote, FIRST_CALL_TRANSACTION + index, DESCRIPTOR) { p -> ints.forEach { p.writeInt(it) } }

            override fun createViewModel(viewType: Int, callback: ViewModelCallbackInterface?) =
                transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) {
                    it.writeInt(viewType)
                    // A null callback goes out as a null binder.
                    it.writeStrongBinder(callback?.asBinder())
                }

            override fun destroy(id: Int, navigatorContextId: Int) = send(1, id, navigatorContextId)

            override fun handle(viewModelId: Int, action: Int, params: MutableMap<Any?, Any?>?) =
                transact(remote, FIRST_CALL_TRANSACTION + 2, DESCRIPTOR) {
                    it.writeInt(viewModelId)
                    it.writeInt(action)
                    it.writeMap(params)
                }

            override fun bindProp(id: Int, prop: Int) = send(3, id, prop)

            override fun attach(id: Int, navigatorContextId: Int) = send(4, id, navigatorContextId)

            override fun onNewIntent(id: Int, navigatorContextId: Int) = send(5, id, navigatorContextId)

            override fun resume(id: Int) = send(6, id)
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.sdk.appcommon.remote.ViewModelInterface"

            fun asInterface(binder: IBinder?): ViewModelInterface? =
                binder?.let { it.queryLocalInterface(DESCRIPTOR) as? ViewModelInterface ?: Proxy(it) }
        }
    }
}
