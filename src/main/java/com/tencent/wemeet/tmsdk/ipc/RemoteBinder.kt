/*
 * Defines the binder contract between the host and wemeet processes, with both ends of its
 * parceling. On the host side, Proxy writes the interface token and then each call's arguments in
 * a fixed order, sends them under FIRST_CALL_TRANSACTION plus the call's index, and reads the
 * reply. On the wemeet side, Stub checks the token, reads the same fields in the same order, runs
 * the abstract method and writes the result. writeBundle and readBundle carry nullable bundles for
 * both ends, so any change to a call's fields must be made in both classes together.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The SDK binder of the wemeet process as the host process sees it. Service type and action travel
 * as the ordinals of Const.ServiceType and Const.Action.
 */
interface RemoteBinder : IInterface {
    fun invoke(type: Int, cmdInt: Int, arg: Bundle?): Int
    fun invokeSync(type: Int, cmdInt: Int, arg: Bundle?): Bundle?
    fun setRemoteCallback(callback: RemoteCallback?): Int
    fun onMainActivityChanged(resumedActivities: MutableList<String>, startedActivities: MutableList<String>)
    fun getProcessId(): Int

    /** The wemeet side: unparcels each transaction and runs it on this object. */
    abstract class Stub : Binder(), RemoteBinder {
        init {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly inside the same process.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code == INTERFACE_TRANSACTION) {
                reply?.writeString(DESCRIPTOR)
                return true
            }
            // This range check relies on TRANSACTION_GET_PROCESS_ID being the highest index:
            // FIRST_CALL_TRANSACTION+4 is handled here, while +5 falls through to Binder's default
            // handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + TRANSACTION_GET_PROCESS_ID) {
                return super.onTransact(code, data, reply, flags)
            }
            // Must come before any read, because Proxy writes the token first; a mismatched token
            // makes enforceInterface throw instead of misreading the arguments.
            data.enforceInterface(DESCRIPTOR)
            when (code - FIRST_CALL_TRANSACTION) {
                TRANSACTION_INVOKE -> {
                    // Reads type, then command, then bundle, the same order Proxy.invoke writes
                    // them in.
                    val result = invoke(data.readInt(), data.readInt(), readBundle(data))
                    reply?.writeNoException()
                    reply?.writeInt(result)
                }
                TRANSACTION_INVOKE_SYNC -> {
                    val result = invokeSync(data.readInt(), data.readInt(), readBundle(data))
                    reply?.writeNoException()
                    writeBundle(reply, result)
                }
                TRANSACTION_SET_REMOTE_CALLBACK -> {
                    val result = setRemoteCallback(RemoteCallback.Stub.asInterface(data.readStrongBinder()))
                    reply?.writeNoException()
                    reply?.writeInt(result)
                }
                TRANSACTION_ON_MAIN_ACTIVITY_CHANGED -> {
                    // A list that was written as null comes back as null here and is replaced with
                    // an empty list.
                    val resumed = data.createStringArrayList() ?: arrayListOf()
                    val started = data.createStringArrayList() ?: arrayListOf()
                    onMainActivityChanged(resumed, started)
                    reply?.writeNoException()
                }
                else -> {
                    val result = getProcessId()
                    reply?.writeNoException()
                    reply?.writeInt(result)
                }
            }
            return true
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.tmsdk.ipc.RemoteBinder"
            /**
             * Offsets from FIRST_CALL_TRANSACTION, shared by both ends; renumbering one of them
             * breaks calls from any peer built with the old numbers.
             */
            internal const val TRANSACTION_INVOKE = 0
            internal const val TRANSACTION_INVOKE_SYNC = 1
            internal const val TRANSACTION_SET_REMOTE_CALLBACK = 2
            internal const val TRANSACTION_ON_MAIN_ACTIVITY_CHANGED = 3
            internal const val TRANSACTION_GET_PROCESS_ID = 4

            /** The local object when the binder lives in this process, otherwise a proxy. */
            @JvmStatic
            fun asInterface(binder: IBinder?): RemoteBinder? {
                if (binder == null) {
                    return null
                }
                val local = binder.queryLocalInterface(DESCRIPTOR)
                // A null local interface, meaning the binder lives in another process, gets
                // wrapped in Proxy.
                return local as? RemoteBinder ?: Proxy(binder)
            }
        }
    }

    /** The host side of another process's binder. */
    private class Proxy(private val remote: IBinder) : RemoteBinder {
        override fun asBinder(): IBinder = remote

        private fun <T> transact(code: Int, write: (Parcel) -> Unit, read: (Parcel) -> T): T {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(Stub.DESCRIPTOR)
                write(data)
                // Flags 0 make this a blocking call that waits for the reply, so even
                // onMainActivityChanged blocks until Stub has finished.
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + code, data, reply, 0)
                // Rethrows an exception the Stub side wrote into the reply; after writeNoException
                // it reads past the header and returns normally.
                reply.readException()
                return read(reply)
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

        override fun invoke(type: Int, cmdInt: Int, arg: Bundle?): Int =
            transact(Stub.TRANSACTION_INVOKE, { it.writeInt(type); it.writeInt(cmdInt); writeBundle(it, arg) }, { it.readInt() })

        override fun invokeSync(type: Int, cmdInt: Int, arg: Bundle?): Bundle? =
            transact(Stub.TRANSACTION_INVOKE_SYNC, { it.writeInt(type); it.writeInt(cmdInt); writeBundle(it, arg) }, ::readBundle)

        override fun setRemoteCallback(callback: RemoteCallback?): Int =
            transact(Stub.TRANSACTION_SET_REMOTE_CALLBACK, { it.writeStrongBinder(callback?.asBinder()) }, { it.readInt() })

        override fun onMainActivityChanged(resumedActivities: MutableList<String>, startedActivities: MutableList<String>) =
            transact(Stub.TRANSACTION_ON_MAIN_ACTIVITY_CHANGED, {
                it.writeStringList(resumedActivities)
                it.writeStringList(startedActivities)
            }, { })

        override fun getProcessId(): Int = transact(Stub.TRANSACTION_GET_PROCESS_ID, { }, { it.readInt() })
    }
}

/** A bundle on a parcel: a flag for null, then the bundle. */
internal fun writeBundle(parcel: Parcel?, bundle: Bundle?) {
    // The 0/1 flag lets a null bundle cross the binder, and readBundle consumes it the same way,
    // so the two functions must always be used as a pair.
    if (bundle == null) {
        parcel?.writeInt(0)
    } else {
        parcel?.writeInt(1)
        bundle.writeToParcel(parcel, 0)
    }
}

/**
 * A flag of 0 returns null without reading anything further from the parcel.
 */
internal fun readBundle(parcel: Parcel): Bundle? =
    if (parcel.readInt() == 0) null else Bundle.CREATOR.createFromParcel(parcel)
