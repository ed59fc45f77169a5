/*
 * Keeps a connection from the app's main process to a bound service that runs in another process,
 * and routes calls to it. All remote work runs on one worker thread, where remoteService starts
 * and binds the service with retries and then waits on a lock condition. It stops waiting when
 * onServiceConnected, delivered on the main thread, stores the binder and signals. Async calls are
 * posted as RemoteTask runnables, while sync calls move to the same thread through a coroutine
 * dispatcher as the caller blocks. On disconnect the service processes are killed, SDK state is
 * reset, listeners get one reset message and a reconnect is queued.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingForegroundService
import com.tencent.wemeet.sdk.meeting.inmeeting.SDKMainProcInMeetingForegroundService
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.tmsdk.ActivityLifecycleTracker
import com.tencent.wemeet.tmsdk.TMKVWrapper
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.messagecenter.MessageCenter
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.TmState
import com.tencent.wemeet.tmsdk.util.WorkerThread
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

internal object WeMeetServiceHost : ServiceConnection, ServiceBindingControl {
    val instance: WeMeetServiceHost get() = this
    /**
     * Guards only the bind wait: awaitBound holds it while checking and waiting, and
     * onServiceConnected takes it just to signal, separately from the synchronized(this) monitor
     * used elsewhere.
     */
    private val lock = ReentrantLock()
    private val connectedCondition: Condition = lock.newCondition()
    /**
     * The single thread that remoteService, startAndBindService and every remote invocation must
     * run on; checkRequestThread enforces this by thread id.
     */
    private val requestThread = WorkerThread("Wemeet.Service.Invoker", true, 0)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Drives repeated start-and-bind attempts for remoteService; initialize resets it so a new
     * session begins with a fresh retry state.
     */
    private val startRetryer = ServiceDaemon(this)

    /**
     * True from a successful bindService call until onServiceConnected or stopAndUnbindService, so
     * a second start request during that window does not bind again.
     */
    private var bindPending = false

    /**
     * Read from the main, worker and caller threads, so it is volatile; null means not connected,
     * and stopService clears it.
     */
    @Volatile
    var boundService: RemoteBinder? = null
        private set

    /**
     * Non-null only between initialize and the next reset, which makes resetSdkAndCallback send
     * its reset message at most once per initialization.
     */
    private var initParams: InitParams? = null

    var isInitialized = false
        private set

    /**
     * Holds Int.MIN_VALUE until the first connection reports the service's process id.
     */
    @Volatile
    private var remotePid = Int.MIN_VALUE


    private fun callInBackground(task: RemoteTask) {
        // The main process's name equals the package name under Android's default naming, so any
        // secondary process fails here before anything is posted.
        if (ProcessUtils.getProcessName(AppContextHolder.application) != AppContextHolder.application.packageName) {
            throw IllegalStateException("only allowed to be called from main process! current process name is ${ProcessUtils.getProcessName(AppContextHolder.application)}")
        }
        SdkLogUtils.info { "[callInBackground] ${task}" }
        requestThread.handler.post(task)
    }

    /**
     * Returns the current binder, or starts and binds the service and waits, which may block the
     * worker thread for several bind timeouts; it can still return null.
     */
    fun remoteService(): RemoteBinder? {
        checkRequestThread()
        if (this.boundService == null) {
            SdkLogUtils.info { "start remote service" }
            var time = System.currentTimeMillis()
            // Each attempt succeeds only if binding was started and the connection then arrived
            // within BIND_TIMEOUT_SECONDS; && skips the wait when startAndBindService reports
            // failure.
            val startSuccessAfterRetry = startRetryer.startServiceWithRetry { startAndBindService() && awaitBound() }
            // Integer division rounds down to whole seconds, so 2500 ms is logged as 2s.
            time = (System.currentTimeMillis() - time) / 1000
            SdkLogUtils.info { "start remote service finish, result = $startSuccessAfterRetry, cost ${time}s" }
            if (!startSuccessAfterRetry) {
                resetSdkAndCallback()
            }
        }
        return boundService
    }

    private fun resetSdkAndCallback() {
        SdkLogUtils.info { "resetSdkState" }
        synchronized(this) {
            // The -1020 code reaches listeners through MessageCenter; clearing initParams
            // afterwards turns later calls into no-ops until initialize runs again.
            if (initParams != null) {
                MessageCenter.sendMessage(
                    Const.ServiceType.TYPE_COMMON,
                    Const.Callback.RESET_SDK_STATE,
                    -1020,
                    null,
                    null
                )
                initParams = null
                TmState.reset()
            }
        }
    }

    override fun startAndBindService(): Boolean {
        checkRequestThread()
        synchronized(this) {
            SdkLogUtils.info { "[startAndBindService] start" }
            if (boundService == null) {
                // Returning true lets the caller go on to awaitBound and wait for the bind already
                // in flight.
                if (bindPending) {
                    SdkLogUtils.warn { "[startAndBindService] already in starting, skip." }
                    return true
                }
                // Starting before binding means the service keeps running under its start request
                // and not only under the binding.
                startService()
                if (!bindService()) {
                    SdkLogUtils.info { "[startAndBindService] start and bind service failed, will call stopService/unbindService before reset." }

                    // 绑定失败：停止服务，并延后以空 binder 回调 onServiceConnected
                    stopService()

                    mainHandler.postDelayed({
                        SdkLogUtils.info {
                            "[startAndBindService] bind failed, notify service connected with null binder"
                        }
                        onServiceConnected(
                            ComponentName(
                                AppContextHolder.application,
                                "com.tencent.wemeet.tmsdk.ipc.WeMeetService"
                            ), null
                        )
                    }, 200L)
                    // With false the retry lambda skips awaitBound, so this attempt fails at once.
                    return false
                }

                bindPending = true
            } else {
                SdkLogUtils.warn { "[startAndBindService] already running, skip." }
            }
        }
        return true
    }

    private fun startService() {
        try {
            val intent = Intent()
            intent.putExtra("start_source", 0)
            intent.component = ComponentName(
                AppContextHolder.application,
                "com.tencent.wemeet.tmsdk.ipc.WeMeetService"
            )
            // Any exception is logged and swallowed, so bindService is still tried even if the
            // start fails.
            val component = AppContextHolder.application.startService(intent)
            SdkStatistics.setTime(
                "start_wemeet_process_start",
                System.currentTimeMillis()
            )
            SdkLogUtils.info { "[startService] result: $component | intent $intent" }

        } catch (e: Exception) {
            SdkLogUtils.logException(e) { "[startService] error $e" }
        }
    }

    private fun bindService(): Boolean {
        val intent = Intent()
        intent.component = ComponentName(
            AppContextHolder.application,
            "com.tencent.wemeet.tmsdk.ipc.WeMeetService"
        )
        SdkStatistics.setTime(
            "wemeet_process_init_start",
            System.currentTimeMillis()
        )
        // BIND_AUTO_CREATE creates the service if it is not running; the connection callbacks
        // arrive on this object.
        var result = AppContextHolder.application.bindService(
            intent,
            this,
            Context.BIND_AUTO_CREATE
        )
        // A false result gets exactly one more try after a 100 ms pause; an interrupt during the
        // pause is ignored and the retry still happens.
        if (!result) {
            SdkLogUtils.info { "[bindService] return false, retry" }
            try {
                Thread.sleep(100L)
            } catch (e: InterruptedException) {
                /* 忽略 */
            }
            result = AppContextHolder.application.bindService(
                intent,
                this,
                Context.BIND_AUTO_CREATE
            )
            SdkLogUtils.info { "[bindService] retry, result = $result" }
        } else {
            SdkLogUtils.info { "[bindService] return true" }
        }
        return result
    }

    /**
     * Clears bindPending before unbinding, so a later startAndBindService binds again. All steps
     * share one try, so an exception from unbindService is logged and the remaining steps are
     * skipped.
     */
    override fun stopAndUnbindService(shouldClearInitParams: Boolean) {
        synchronized(this) {
            SdkLogUtils.info {
                "[stopAndUnbindService] shouldClearInitParams = $shouldClearInitParams"
            }
            try {
                if (shouldClearInitParams) {
                    initParams = null
                }
                bindPending = false
                AppContextHolder.application.unbindService(this)
                stopService()
                resetEvents()
            } catch (e: Exception) {
                SdkLogUtils.logException(e)
            }
        }
    }

    private fun stopService() {
        SdkLogUtils.info { "[stopService] start" }
        try {
            val intent = Intent()
            intent.component = ComponentName(
                AppContextHolder.application,
                "com.tencent.wemeet.tmsdk.ipc.WeMeetService"
            )
            AppContextHolder.application.stopService(intent)
        } catch (e: Exception) {
            SdkLogUtils.logException(e) { "[stopService] error" }
        }
        // Kills the process id from the last connection, then drops the binder and kills the web
        // process, so afterwards isBound is false.
        SdkLogUtils.info { "[stopService] will kill $remotePid" }
        Process.killProcess(remotePid)
        boundService = null
        killWebProcess()
    }

    private fun stopInMeetingForegroundService() {
        SdkLogUtils.info { "[stopInMeetingForegroundService] start" }
        try {
            AppContextHolder.application.stopService(
                Intent(
                    AppContextHolder.application,
                    InMeetingForegroundService::class.java
                )
            )
            AppContextHolder.application.stopService(
                Intent(
                    AppContextHolder.application,
                    SDKMainProcInMeetingForegroundService::class.java
                )
            )
        } catch (e: Exception) {
            SdkLogUtils.logException(e) { "[stopInMeetingForegroundService] error" }
        }
    }

    private fun killWebProcess() {
        val am =
            AppContextHolder.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On current Android this list holds only the app's own processes; only the first whose
        // name ends in ":wemeet.web" is killed.
        am.runningAppProcesses?.firstOrNull {
            it.processName.endsWith(":wemeet.web")
        }?.run {
            SdkLogUtils.info { "[killWebProcess] kill process :wemeet.web | ${this.pid}" }
            Process.killProcess(this.pid)
        }
    }

    /**
     * Android calls this when the service's process goes away. The order is: clear state and kill
     * processes under the monitor, stop both foreground services, notify listeners once, then
     * queue a fresh start on the worker thread.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {
        SdkLogUtils.info { "[onServiceDisconnected] end $componentName" }
        synchronized(this) {
            resetEvents()
            stopService()
        }
        stopInMeetingForegroundService()
        SdkLogUtils.info { "[onServiceDisconnected] reset sdk state" }
        resetSdkAndCallback()
        requestRemoteServiceAsync()
    }

    private fun checkRequestThread() {
        if (Thread.currentThread().id != requestThread.thread.id) {
            // Throws for any caller not on requestThread, including the main thread.
            throw IllegalAccessException(" ${Thread.currentThread().stackTrace[1].methodName} should be called in requestCenter")
        }
    }

    private fun resetEvents() {
        TmState.reset()
    }

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder?) {
        synchronized(this) {
            try {
                SdkLogUtils.info { "[onServiceConnected] end $iBinder" }
                // Clearing the flag here ends the pending window whether or not the binder turns
                // out usable.
                if (bindPending) {
                    bindPending = false
                }
                boundService = RemoteBinder.Stub.asInterface(iBinder)

                boundService?.apply {
                    // Stored so a later stopService can kill that process directly.
                    remotePid = getProcessId()
                    SdkLogUtils.info { "onServiceConnected: remotePid = $remotePid" }
                    this.setRemoteCallback(MessageCenter)
                    // Registers for activity stack changes, then pushes the current lists at once,
                    // so the remote side starts with the present state and is not left waiting for
                    // the next change.
                    ActivityLifecycleTracker.setOnStacksChangedListener(::doOnActivityStateChanged)
                    doOnActivityStateChanged(ActivityLifecycleTracker.getResumedActivities(), ActivityLifecycleTracker.getStartedActivities())
                }
            } catch (e: Exception) {
                SdkLogUtils.logException(e)
                // A failure during setup drops the binding entirely, so awaitBound sees null and
                // the attempt counts as failed.
                stopAndUnbindService()
            } finally {
                // signalAll needs the lock held. The request thread holds it only briefly before
                // await releases it, so the main thread waits at most that long.
                lock.withLock {
                    connectedCondition.signalAll()
                }
            }
        }
    }

    override val isBound: Boolean
        get() = boundService != null

    override fun unbind() {
        stopAndUnbindService(false)
    }

    /**
     * Waits on the request thread until onServiceConnected has run or the bind timed out.
     */
    private fun awaitBound(): Boolean {
        lock.withLock {
            // Checking under the lock skips the wait when the connection arrived first. A timeout
            // or early wake-up still ends with a fresh read of boundService.
            if (boundService == null) {
                connectedCondition.await(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            }
        }
        return boundService != null
    }

    /**
     * Runs the call on the request thread; an answer with a code other than 0, or no service,
     * throws SyncCallException. The answer's "result" is returned.
     */
    private suspend fun callRemoteSyncCall(serviceType: Const.ServiceType, cmd: Const.Action, params: Bundle?): Any? =
        withContext(requestThread.handler.asCoroutineDispatcher()) {
            val rsp = remoteService()?.invokeSync(serviceType.ordinal, cmd.ordinal, params)
                ?: throw SyncCallException(-1013, "sdk not initialized")
            val code = rsp.getInt("code")
            if (code != 0) {
                throw SyncCallException(code, rsp.getString("msg") ?: "")
            }
            rsp.get("result")
        }

    private const val BIND_TIMEOUT_SECONDS = 10L

    /**
     * Fire-and-forget: the call is queued behind earlier tasks on the worker thread, and failures
     * are only logged.
     */
    fun callRemoteAsync(serviceType: Const.ServiceType, cmd: Const.Action, params: Bundle?) {
        callInBackground(RemoteTask(serviceType, cmd, params))
    }

    /**
     * 只保持后台进程，不进行其他操作
     */
    fun requestRemoteServiceAsync() {
        // Unlike callRemoteAsync, this posts without the main-process check.
        requestThread.handler.post {
            remoteService()
        }
    }

    fun initialize(initParams: InitParams) {
        SdkLogUtils.info { "[init]: $initParams" }
        // Saved before the retryer is reset, and also persisted through TMKVWrapper.
        this.initParams = initParams
        isInitialized = true
        TMKVWrapper.saveInitParams(initParams)
        startRetryer.reset()
    }

    class RemoteTask(
        private val type: Const.ServiceType,
        private val cmd: Const.Action,
        private val args: Bundle?
    ) : Runnable {
        /**
         * Getting the service may start and bind it first. A DeadObjectException unbinds and stops
         * the service so the next task reconnects; other errors are only logged, so the worker
         * thread keeps running.
         */
        override fun run() {
            try {
                remoteService()?.apply {
                    invoke(type.ordinal, cmd.ordinal, args)
                    SdkLogUtils.info { "[callInBackground] run ${this@RemoteTask}" }
                }
            } catch (e: DeadObjectException) {
                stopAndUnbindService()
                SdkLogUtils.logException(e)
            } catch (e: RemoteException) {
                SdkLogUtils.logException(e)
            } catch (th: Throwable) {
                SdkLogUtils.logException(th)
            }
        }

        override fun toString(): String {
            return "RemoteTask@${hashCode()}{" +
                    "service: $type, " +
                    "cmd: $cmd, " +
                    "params: $args" +
                    "}"
        }
    }

    @Throws(SyncCallException::class, InterruptedException::class)
    fun <R> callRemoteSync(serviceType: Const.ServiceType, cmd: Const.Action, params: Bundle?): R {
        SdkLogUtils.info { "[callRemoteSync] classService: $serviceType, action: $cmd, bundle: $params" }
        return runBlocking {
            callRemoteSyncCall(serviceType, cmd, params)
        } as R
    }

    private fun doOnActivityStateChanged(resumed: List<String>, started: List<String>) {
        // Copies are taken on the calling thread, so later changes to the tracker's lists do not
        // affect the posted call.
        val resumedCopy = resumed.toList()
        val startedCopy = started.toList()
        requestThread.handler.post {
            try {
                // boundService is read when the task runs, so updates arriving while disconnected
                // are dropped.
                boundService?.onMainActivityChanged(resumedCopy.toMutableList(), startedCopy.toMutableList())
            } catch (e: DeadObjectException) {
                SdkLogUtils.logException(e) { "ipc error when ActivityStatesChanged: " }
            } catch (e: RemoteException) {
                SdkLogUtils.logException(e) { "ipc error when ActivityStatesChanged: " }
            }
        }
    }
}
