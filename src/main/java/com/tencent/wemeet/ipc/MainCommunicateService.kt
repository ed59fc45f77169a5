/*
 * Service whose onBind returns one Stub for every bind; the Stub passes waitAppReady and
 * registerClient to IpcManager and createMainBinder to RemoteBinderFactory, which builds the named
 * factory in this process and hands the binder it makes to the caller's BinderCallback.
 */
package com.tencent.wemeet.ipc

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

/**
 * Bound by the remote processes (RemoteManager) to reach the main process.
 */
class MainCommunicateService : Service() {

    private val binder = object : IRemoteCommunicateCtrl.Stub() {
        override fun waitAppReady() = IpcManager.waitAppReady()

        override fun registerClient(remoteId: Int, pid: Int, client: ICommunicateCtrl) =
            IpcManager.registerClient(remoteId, pid, client)

        override fun createMainBinder(factoryClsName: String, bundle: Bundle?, callback: BinderCallback) =
            RemoteBinderFactory.createBinder(factoryClsName, bundle) { callback.onBinderReceived(it) }
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
