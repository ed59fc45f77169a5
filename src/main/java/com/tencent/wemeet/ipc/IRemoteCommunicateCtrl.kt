/*
 * Binder interface through which a remote process reaches the main process, served by
 * MainCommunicateService. Its three calls use consecutive codes from FIRST_CALL_TRANSACTION:
 * waitAppReady at +0, registerClient at +1 and createMainBinder at +2. Each Proxy method writes
 * its arguments in the order the Stub's onTransact reads them, so the two sides must change
 * together. The main side's waitAppReady waits on IpcManager's latch, so it returns only after
 * onAppCommonLoaded.
 */
package com.tencent.wemeet.ipc

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The main process as a remote process reaches it (MainCommunicateService's binder).
 */
interface IRemoteCommunicateCtrl : IInterface {
    /** Returns once the main process has loaded its app common. */
    fun waitAppReady()
    fun registerClient(remoteId: Int, pid: Int, client: ICommunicateCtrl)
    fun createMainBinder(factoryClsName: String, bundle: Bundle?, callback: BinderCallback)

    abstract class Stub : Binder(), IRemoteCommunicateCtrl {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Codes outside that three-code range go to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags)
            }
            data.enforceInterface(DESCRIPTOR)
            // The offset picks the method: FIRST_CALL_TRANSACTION + 1 gives 1, so registerClient
            // runs.
            when (code - FIRST_CALL_TRANSACTION) {
                0 -> waitAppReady()
                // Reads remoteId, then pid, then the client binder, which asInterface wraps in a
                // Proxy unless it lives in this process.
                1 -> registerClient(data.readInt(), data.readInt(), ICommunicateCtrl.Stub.asInterface(data.readStrongBinder()))
                else -> {
                    val factory = data.readString() ?: ""
                    val bundle = data.readOptionalBundle()
                    createMainBinder(factory, bundle, BinderCallback.asInterface(data.readStrongBinder())!!)
                }
            }
            // Written only after the chosen method returns, so the reply for waitAppReady is held
            // until the latch opens.
            reply?.writeNoException()
            return true
        }

        private class Proxy(private val remote: IBinder) : IRemoteCommunicateCtrl {
            override fun asBinder(): IBinder = remote

            override fun waitAppReady() = transact(remote, FIRST_CALL_TRANSACTION, DESCRIPTOR) { }

            override fun registerClient(remoteId: Int, pid: Int, client: ICommunicateCtrl) =
                transact(remote, FIRST_CALL_TRANSACTION + 1, DESCRIPTOR) {
                    it.writeInt(remoteId)
                    it.writeInt(pid)
                    it.writeStrongBinder(client.asBinder())
                }

            override fun createMainBinder(factoryClsName: String, bundle: Bundle?, callback: BinderCallback) =
                transact(remote, FIRST_CALL_TRANSACTION + 2, DESCRIPTOR) {
                    it.writeString(factoryClsName)
                    it.writeOptionalBundle(bundle)
                    it.writeStrongBinder(callback.asBinder())
                }
        }

        companion object {
            const val DESCRIPTOR = "com.tencent.wemeet.ipc.IRemoteCommunicateCtrl"

            fun asInterface(binder: IBinder): IRemoteCommunicateCtrl =
                binder.queryLocalInterface(DESCRIPTOR) as? IRemoteCommunicateCtrl ?: Proxy(binder)
        }
    }
}
