/*
 * Keeps, in a non-main process, the main process's controller binder and uses it to get binders
 * built there. setMainCommunicateCtrl completes a shared CompletableDeferred under lock and links
 * a death recipient. getMainCommunicateCtrl awaits that deferred with a timeout, so callers
 * arriving before the connection wait for it. Disconnection cancels and clears the deferred,
 * unlinks the recipient and reports the new state to RemoteManager on a background coroutine.
 * createMainBinderAsync and createMainBinderBlock both go through createMainBinderInternal. The
 * object is also the Stub the main process calls to have binders made here.
 */
package com.tencent.wemeet.ipc

import android.os.Bundle
import android.os.IBinder
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

internal object RemoteCommunicateCtrl : ICommunicateCtrl.Stub() {
    val instance: RemoteCommunicateCtrl get() = this

    /**
     * Private and never cancelled, so coroutines launched here outlive their callers.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Guards both fields below. controllerDeferred null means no waiter and no connection,
     * incomplete means callers are waiting, and completed means connected.
     */
    private val lock: Any = Any()
    private var controllerDeferred: CompletableDeferred<IRemoteCommunicateCtrl>? = null
    private var deathRecipient: IBinder.DeathRecipient? = null

    init {
        requireRemoteProcess("RemoteCommunicateCtrl")
    }

    /**
     * 获取主进程通信Ctrl，注意要在 当前进程不是main进程调用
     */
    suspend fun getMainCommunicateCtrl(timeoutMillis: Long): IRemoteCommunicateCtrl? {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::getMainCommunicateCtrl, timeoutMillis = $timeoutMillis",
            null, "unknown_file", "unknown_method", 0
        )
        // Get-or-create under lock, so concurrent callers and setMainCommunicateCtrl share one
        // deferred and a later set resumes every waiter.
        val mainCommunicateCtrlDeferred: CompletableDeferred<IRemoteCommunicateCtrl> =
            synchronized(lock) { controllerDeferred ?: CompletableDeferred<IRemoteCommunicateCtrl>().also { controllerDeferred = it } }

        val result = try {
            // A completed deferred returns without a timeout. Otherwise withTimeoutOrNull gives
            // null on expiry, and with timeoutMillis 0 it returns null at once, which isConnected
            // relies on.
            if (mainCommunicateCtrlDeferred.isCompleted) {
                mainCommunicateCtrlDeferred.await()
            } else {
                withTimeoutOrNull(timeoutMillis) {
                    mainCommunicateCtrlDeferred.await()
                }
            }
        } catch (e: CancellationException) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "RemoteCommunicateCtrl::getMainCommunicateCtrl, CancellationException",
                null, "unknown_file", "unknown_method", 0
            )
            null
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::getMainCommunicateCtrl, ret = $result, timeoutMillis = $timeoutMillis",
            null, "unknown_file", "unknown_method", 0
        )
        return result
    }

    /**
     * 设置主进程通信Ctrl
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun setMainCommunicateCtrl(mainCommunicateCtrl: IRemoteCommunicateCtrl?) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::setMainCommunicateCtrl, mainCommunicateCtrl = $mainCommunicateCtrl",
            null, "unknown_file", "unknown_method", 0
        )
        // A null or dead binder is handled as a disconnection, not stored.
        if (mainCommunicateCtrl == null || !BinderHelper.isBinderAlive(mainCommunicateCtrl)) {
            onDisconnected("setNull")
            return
        }
        val deathRecipient = IBinder.DeathRecipient {
            binderDied()
        }
        synchronized(lock) {
            // A completed deferred means an older controller is being replaced. Its recipient is
            // unlinked first, so that binder's later death cannot call onDisconnected and tear
            // down the new connection.
            if (controllerDeferred?.isCompleted == true) {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name,
                    "RemoteCommunicateCtrl::setMainCommunicateCtrl, mainCommunicateCtrlDeferred is completed",
                    null, "unknown_file", "unknown_method", 0
                )
                this.deathRecipient?.let {
                    controllerDeferred?.getCompleted()?.asBinder()?.unlinkToDeath(it, 0)
                }
                controllerDeferred = null
            }
            // An incomplete deferred is reused, so callers already suspended in
            // getMainCommunicateCtrl receive this controller.
            controllerDeferred = (controllerDeferred ?: CompletableDeferred<IRemoteCommunicateCtrl>()).also {
                it.complete(mainCommunicateCtrl)
            }

            this.deathRecipient = deathRecipient
            mainCommunicateCtrl.asBinder().linkToDeath(deathRecipient, 0)
        }

        // Called after the lock is released; the listener coroutine reads the state when it runs.
        notifyConnectListeners()
    }

    /**
     * 异常死亡时调用
     */
    private fun binderDied() {
        onDisconnected("death")
    }

    /**
     * 异步检查连接是否已经建立
     */
    suspend fun isConnected(): Boolean {
        // Timeout 0 never waits: true only if a controller is already set and its binder is still
        // alive.
        return getMainCommunicateCtrl(0)?.let { BinderHelper.isBinderAlive(it) } ?: false
    }

    /**
     * 连接断开
     */
    private fun onDisconnected(callFrom: String) {
        // Reads the current binder before the deferred is cancelled below, because afterwards it
        // could no longer be read to unlink the recipient. Timeout 0 keeps runBlocking short.
        val binder = runBlocking {
            getMainCommunicateCtrl(0)?.asBinder()
        }
        LoggerHolder.log(
            3, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::onDisconnected, callFrom = $callFrom, binder = $binder",
            null, "unknown_file", "unknown_method", 0
        )

        synchronized(lock) {
            // Cancelling wakes all waiters with null; the next getMainCommunicateCtrl creates a
            // fresh deferred.
            controllerDeferred?.cancel()
            controllerDeferred = null
            deathRecipient?.let {
                binder?.unlinkToDeath(it, 0)
            }
            deathRecipient = null
        }
        notifyConnectListeners()
    }

    /**
     * Runs on Dispatchers.Default and evaluates isConnected when the coroutine runs, not when this
     * is called.
     */
    private fun notifyConnectListeners() = scope.launch(Dispatchers.Default) {
        RemoteManager.notifyConnectListeners(isConnected())
    }

    /**
     * 根据 factoryClsName 创建binder
     */
    override fun createRemoteBinder(factoryClsName: String, bundle: Bundle?, callback: BinderCallback) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createRemoteBinder, factoryClsName = $factoryClsName",
            null, "unknown_file", "unknown_method", 0
        )
        // Invoked by the main process over binder; the binder built by RemoteBinderFactory for
        // factoryClsName is passed back through callback.onBinderReceived.
        RemoteBinderFactory.createBinder(factoryClsName, bundle) { binder ->
            callback.onBinderReceived(binder)
        }
    }

    private suspend fun createMainBinderSafely(
        mainCommunicateCtrl: IRemoteCommunicateCtrl,
        factoryClsName: String,
        bundle: Bundle?
    ): IBinder? {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createMainBinderSafely, mainCommunicateCtrl = $mainCommunicateCtrl, factoryClsName = $factoryClsName",
            null, "unknown_file", "unknown_method", 0
        )
        // Completed by MainBinderCallback when the main process answers, or with null just below.
        val binderDeferred = CompletableDeferred<IBinder?>()
        val callback = MainBinderCallback(binderDeferred, factoryClsName)
        // crossCall returning null is treated as a failed call.
        val isSuccess = BinderHelper.crossCall(mainCommunicateCtrl) {
            it.createMainBinder(factoryClsName, bundle, callback)
        } != null
        if (!isSuccess) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "RemoteCommunicateCtrl::createMainBinderSafely, crossCall failed, factoryClsName = $factoryClsName",
                null, "unknown_file", "unknown_method", 0
            )
            // Completing with null here keeps the await below from waiting on a callback that will
            // not come.
            binderDeferred.complete(null)
        }
        return binderDeferred.await()
    }

    private suspend fun createMainBinderInternal(
        factoryClsName: String,
        bundle: Bundle?,
        autoConnect: Boolean
    ): IBinder? {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createMainBinderInternal, factoryClsName = $factoryClsName, autoConnect = $autoConnect",
            null, "unknown_file", "unknown_method", 0
        )
        // Non-blocking snapshot. When autoConnect is false and this is false, no connect is
        // started, but the wait below still gives setMainCommunicateCtrl up to 10 s.
        val connected = isConnected()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createMainBinderInternal, connected = $connected",
            null, "unknown_file", "unknown_method", 0
        )
        if (!connected && autoConnect) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "RemoteCommunicateCtrl::createMainBinderInternal, auto connect main process",
                null, "unknown_file", "unknown_method", 0
            )
            val isConnectSuccess = RemoteManager.instance.connectMainProcess()
            if (!isConnectSuccess) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "RemoteCommunicateCtrl::createMainBinderInternal, connect failed",
                    null, "unknown_file", "unknown_method", 0
                )
                return null
            }
        }
        // Waits at most 10 * 1000 = 10,000 ms for a controller.
        val mainCommunicateCtrl = getMainCommunicateCtrl(10 * 1000)
        if (mainCommunicateCtrl == null) {
            // BinderDeathFlag is set only when the wait failed and isMainProcessAlive also reports
            // false; either way the result is null.
            if (!isMainProcessAlive()) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "RemoteCommunicateCtrl::createMainBinderInternal, main process is not alive",
                    null, "unknown_file", "unknown_method", 0
                )
                BinderDeathFlag.setBinderDead(true)
            }
            return null
        }
        return createMainBinderSafely(
            mainCommunicateCtrl,
            factoryClsName,
            bundle
        )
    }

    /**
     * 异步创建主进程的binder
     * autoConnect: 在没有连接的情况下，是否自动连接主进程
     */
    fun createMainBinderAsync(
        factoryClsName: String,
        bundle: Bundle?,
        autoConnect: Boolean = true,
        callback: (IBinder?) -> Unit
    ) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createMainBinderAsync, factoryClsName = $factoryClsName, autoConnect = $autoConnect",
            null, "unknown_file", "unknown_method", 0
        )
        // Runs on the IO scope, so callback is called on that coroutine's thread, not the
        // caller's, and receives null on any failure.
        scope.launch {
            val binder = createMainBinderInternal(factoryClsName, bundle, autoConnect)
            callback(binder)
        }
    }

    /**
     * 阻塞方式构造Binder
     * 注意：方法内部创建子协程，但是会block主线程，谨慎使用！！！
     */
    fun createMainBinderBlock(factoryClsName: String, bundle: Bundle?): IBinder? {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "RemoteCommunicateCtrl::createMainBinderBlock, factoryClsName = $factoryClsName",
            null, "unknown_file", "unknown_method", 0
        )
        // Blocks the calling thread for the whole chain (a possible connect, up to 10 s of
        // waiting, then binder creation), always with autoConnect true.
        return runBlocking {
            createMainBinderInternal(factoryClsName, bundle, true)
        }
    }

}
