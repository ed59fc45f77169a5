package com.tencent.wemeet.ipc

import android.os.Bundle
import android.os.IBinder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * The main process's side of the remote processes: holds the client each one registered and
 * keeps them waiting until the app common is loaded.
 */
object IpcManager {

    private val appReady = CountDownLatch(1)
    private val clients = ConcurrentHashMap<Int, ICommunicateCtrl>()

    fun onAppCommonLoaded() {
        appReady.countDown()
    }

    internal fun waitAppReady() {
        appReady.await()
    }

    /** A client that dies is dropped and reported as a DisconnectedEvent. */
    internal fun registerClient(remoteId: Int, pid: Int, client: ICommunicateCtrl) {
        clients[remoteId] = client
        client.asBinder().linkToDeath({
            clients.remove(remoteId, client)
            EventBus.getDefault().post(DisconnectedEvent(remoteId, pid))
        }, 0)
    }

    /**
     * Asks the remote process of [remoteId] for the binder its factory makes; null when that
     * process is not registered, gone, or silent for 10 s.
     */
    fun getBinder(remoteId: Int, factoryClsName: String, bundle: Bundle?): IBinder? {
        val client = clients[remoteId] ?: return null
        val result = CompletableDeferred<IBinder?>()
        val callback = object : BinderCallback() {
            override fun onBinderReceived(binder: IBinder?) {
                result.complete(binder)
            }
        }
        BinderHelper.crossCall(client) { it.createRemoteBinder(factoryClsName, bundle, callback) } ?: return null
        return runBlocking { withTimeoutOrNull(10_000L) { result.await() } }
    }
}
