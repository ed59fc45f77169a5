/*
 * Carries preview-reporting calls across a process boundary over Binder. A caller holding an
 * IBinder gets a PreviewHost from asInterface: the stub itself when it lives in the same process,
 * otherwise a Proxy that writes each call's arguments into a Parcel under that call's transaction
 * code. On the receiving side, onTransact checks the interface token, reads the arguments back in
 * the same order and calls the matching abstract method, which a subclass implements. Both
 * processes must agree on the codes and on the argument order.
 */
package com.tencent.wemeet.module.chat

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.tencent.wemeet.ipc.transact

/**
 * The file-preview process reports to the chat through this interface: it attaches its own host
 * and then tells how the preview goes (stopped, saved path, size, position, page, mode).
 */
interface PreviewHost : IInterface {
    fun attach(host: PreviewHost?)
    fun notifyPreviewStop()
    fun notifyFilePath(path: String)
    fun notifyDimensions(width: Int, height: Int)
    fun notifyPosition(x: Int, y: Int)
    fun notifyPageIndex(pageIndex: Int)
    fun notifyMode(mode: Int)

    abstract class PreviewHostStub : Binder(), PreviewHost {
        init {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // FIRST_CALL_TRANSACTION is 1, so this range is 1..7, and any other code goes to
            // Binder's own handling. The check relies on the seven codes being contiguous: a new
            // call needs the code after MODE, and this bound must move with it.
            if (code !in TRANSACTION_ATTACH..TRANSACTION_MODE) {
                return super.onTransact(code, data, reply, flags)
            }
            // Throws SecurityException if the caller wrote a different interface token.
            data.enforceInterface(DESCRIPTOR)
            when (code) {
                TRANSACTION_ATTACH -> attach(asInterface(data.readStrongBinder()))
                TRANSACTION_STOP -> notifyPreviewStop()
                // A null string read from the parcel becomes "", so implementations never see
                // null.
                TRANSACTION_FILE_PATH -> notifyFilePath(data.readString().orEmpty())
                TRANSACTION_DIMENSIONS -> notifyDimensions(data.readInt(), data.readInt())
                TRANSACTION_POSITION -> notifyPosition(data.readInt(), data.readInt())
                TRANSACTION_PAGE_INDEX -> notifyPageIndex(data.readInt())
                TRANSACTION_MODE -> notifyMode(data.readInt())
            }
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : PreviewHost {
            override fun asBinder(): IBinder = remote

            override fun attach(host: PreviewHost?) =
                transact(remote, TRANSACTION_ATTACH, DESCRIPTOR) { it.writeStrongBinder(host?.asBinder()) }

            override fun notifyPreviewStop() = transact(remote, TRANSACTION_STOP, DESCRIPTOR) { }

            override fun notifyFilePath(path: String) =
                transact(remote, TRANSACTION_FILE_PATH, DESCRIPTOR) { it.writeString(path) }

            override fun notifyDimensions(width: Int, height: Int) =
                transact(remote, TRANSACTION_DIMENSIONS, DESCRIPTOR) { it.writeInt(width); it.writeInt(height) }

            override fun notifyPosition(x: Int, y: Int) =
                transact(remote, TRANSACTION_POSITION, DESCRIPTOR) { it.writeInt(x); it.writeInt(y) }

            override fun notifyPageIndex(pageIndex: Int) =
                transact(remote, TRANSACTION_PAGE_INDEX, DESCRIPTOR) { it.writeInt(pageIndex) }

            override fun notifyMode(mode: Int) =
                transact(remote, TRANSACTION_MODE, DESCRIPTOR) { it.writeInt(mode) }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.module.chat.PreviewHost"
            private const val TRANSACTION_ATTACH = FIRST_CALL_TRANSACTION
            private const val TRANSACTION_STOP = FIRST_CALL_TRANSACTION + 1
            private const val TRANSACTION_FILE_PATH = FIRST_CALL_TRANSACTION + 2
            private const val TRANSACTION_DIMENSIONS = FIRST_CALL_TRANSACTION + 3
            private const val TRANSACTION_POSITION = FIRST_CALL_TRANSACTION + 4
            private const val TRANSACTION_PAGE_INDEX = FIRST_CALL_TRANSACTION + 5
            private const val TRANSACTION_MODE = FIRST_CALL_TRANSACTION + 6

            /**
             * A null binder gives null. A binder from another process is wrapped in a new Proxy on
             * each call.
             */
            fun asInterface(binder: IBinder?): PreviewHost? =
                binder?.let { it.queryLocalInterface(DESCRIPTOR) as? PreviewHost ?: Proxy(it) }
        }
    }
}
