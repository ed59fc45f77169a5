/*
 * Manages the link between a remote process and the main process, and lets the main process start
 * remote processes. A remote caller binds MainCommunicateService, then notifyConnected and
 * notifyDisconnected move one shared Status through Disconnected, Connecting, Initing and
 * Connected. On connect, a background handshake waits for the main side to be ready, registers
 * this client, and stores the main control object in RemoteCommunicateCtrl, which
 * connectMainProcess then waits on with a timeout. Changes to the link are published as EventBus
 * events.
 */
package com.tencent.wemeet.ipc

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class RemoteManager private constructor() {

    /**
     * Connecting lasts from the bind request until onConnected. Initing covers the background
     * handshake, and only that handshake sets Connected.
     */
    enum class Status {
        Disconnected,
        Connecting,
        Initing,
        Connected
    }

    companion object {
        val instance = RemoteManager()

        internal fun notifyConnected(manager: RemoteManager, service: IBinder) {
            manager.onConnected(service)
        }

        internal fun notifyDisconnected(manager: RemoteManager, from: String) {
            manager.onDisconnected(from)
        }

        /** Keeps this remote process's sticky link events in step with the link. */
        internal fun notifyConnectListeners(connected: Boolean) {
            val bus = EventBus.getDefault()
            // Sticky posts let subscribers that register later still see a live link; the
            // disconnect branch removes them so a late subscriber never sees a stale connection.
            if (connected) {
                bus.postSticky(ConnectedEvent(RemoteRuntime.remoteId, Process.myPid()))
                bus.postSticky(RemoteConnectedEvent())
            } else {
                bus.removeStickyEvent(ConnectedEvent::class.java)
                bus.removeStickyEvent(RemoteConnectedEvent::class.java)
                // The disconnect is a plain post, so it reaches only subscribers registered now.
                bus.post(DisconnectedEvent(RemoteRuntime.remoteId, Process.myPid()))
            }
        }

        /**
         * Kept in the companion, so one status serves the whole process. The claiming steps use
         * compareAndSet, so only one caller starts a bind or a handshake.
         */
        private val status: AtomicReference<Status> = AtomicReference(Status.Disconnected)

        private val scope = CoroutineScope(Dispatchers.IO)
    }

    fun startRemoteProcess(remoteId: Int = 1) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "remoteId = $remoteId", null, "unknown_file", "unknown_method", 0)
        requireMainProcess("RemoteManager::startRemoteProcess")
        val context = AppContextHolder.instance.application
        val intent = Intent(context, RemoteRuntime.getServiceClass(remoteId))
        try {
            // A failed start is only logged; the caller gets no signal.
            context.startService(intent)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "start remote process failed.", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * Returns true only when a live main control object is obtained. If the main process is dead,
     * this process is flagged dead instead. Only the caller that moves Disconnected to Connecting
     * issues the bind; a concurrent caller, or one arriving during Initing, goes straight to
     * waiting.
     */
    internal suspend fun connectMainProcess(): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, status = $status", null, "unknown_file", "unknown_method", 0)
        requireRemoteProcess("RemoteManager::connectMainProcess")
        if (!isMainProcessAlive()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, main process is not alive", null, "unknown_file", "unknown_method", 0)
            // 主进程挂了，自己也要退出
            BinderDeathFlag.instance.setBinderDead(true)
            return false
        }
        if (RemoteCommunicateCtrl.instance.isConnected()) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, already connected", null, "unknown_file", "unknown_method", 0)
            return true
        }
        if (status.compareAndSet(Status.Disconnected, Status.Connecting)) {
            if (!tryConnectMainProcess(0)) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, connect failed, status = $status", null, "unknown_file", "unknown_method", 0)
                // Resetting lets a later call try to bind again.
                status.set(Status.Disconnected)
                return false
            }
        }

        // Waits up to 10000 ms for the object the handshake stores; null or a dead binder counts
        // as failure.
        val ctrl = RemoteCommunicateCtrl.instance.getMainCommunicateCtrl(10000L)
        val result = ctrl != null && BinderHelper.isBinderAlive(ctrl)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::connectMainProcess, result = ${result}", null, "unknown_file", "unknown_method", 0)
        return result
    }

    /**
     * retryCount 0, 1 and 2 give at most three bind attempts, with no delay between them.
     */
    private fun tryConnectMainProcess(retryCount: Int): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess, retryCount = $retryCount", null, "unknown_file", "unknown_method", 0)
        if (bindMainProcess()) {
            return true
        }
        LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess, retryCount = $retryCount, failed", null, "unknown_file", "unknown_method", 0)
        if (retryCount < 2) {
            return tryConnectMainProcess(retryCount + 1)
        }
        return false
    }

    private fun bindMainProcess(): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess", null, "unknown_file", "unknown_method", 0)
        val context = AppContextHolder.instance.application
        val intent = Intent(context, MainCommunicateService::class.java)
        intent.setPackage(context.packageName)
        val connection = RemoteServiceConnection()
        // BIND_AUTO_CREATE lets the bind create the main service. True means only that the request
        // was accepted; the status stays Connecting until onConnected.
        val bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!bindResult) {
            // Releases the connection object that was handed to the refused bind.
            context.unbindService(connection)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::doConnectMainProcess, bindService result = $bindResult", null, "unknown_file", "unknown_method", 0)
        return bindResult
    }

    private fun onConnected(service: IBinder) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, service = $service, status = $status", null, "unknown_file", "unknown_method", 0)
        var curr = Status.Connecting
        var next = Status.Initing
        // Only a callback that arrives while the status is Connecting is accepted. A repeated or
        // late one, such as after a failed connect reset the status, is dropped.
        if (!status.compareAndSet(curr, next)) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, illegal status, status = $status", null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, before launch, service = $service, status = $status", null, "unknown_file", "unknown_method", 0)
        // The handshake runs on the IO scope, so the callback returns at once while Initing holds
        // off other callers.
        scope.launch {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, at launch, service = $service, status = $status", null, "unknown_file", "unknown_method", 0)
            val ctrl = IRemoteCommunicateCtrl.Stub.asInterface(service)
            // The main side must report ready before this process registers its remote id, pid and
            // local control object.
            ctrl.callSafely {
                waitAppReady()
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, at waitAppReady, service = $service, status = $status", null, "unknown_file", "unknown_method", 0)
            ctrl.callSafely {
                registerClient(RemoteRuntime.remoteId, Process.myPid(), RemoteCommunicateCtrl.instance)
            }
            RemoteCommunicateCtrl.instance.setMainCommunicateCtrl(ctrl)
            // The status follows isConnected after storing, so a handshake that did not leave a
            // link ends in Disconnected.
            val newStatus = if (RemoteCommunicateCtrl.instance.isConnected()) Status.Connected else Status.Disconnected
            status.set(newStatus)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, newStatus = $newStatus", null, "unknown_file", "unknown_method", 0)
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "RemoteManager::onConnected, after launch, service = $service, status = $status", null, "unknown_file", "unknown_method", 0)
    }

    private fun onDisconnected(from: String) {

        LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::onDisconnected, from = $from, status = $status", null, "unknown_file", "unknown_method", 0)
        val curr = Status.Disconnected
        // Losing an established link clears the stored object so a later connect can bind again.
        // Losing it at an earlier step, such as during Connecting or Initing, flags this process
        // dead instead.
        if (status.getAndSet(curr) == Status.Connected) {
            RemoteCommunicateCtrl.instance.setMainCommunicateCtrl(null)
        } else {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "RemoteManager::onDisconnected, kill self", null, "unknown_file", "unknown_method", 0)
            BinderDeathFlag.instance.setBinderDead(true)
        }
    }
}
