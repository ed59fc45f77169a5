/*
 * Tracks every Activity of this process through Application lifecycle callbacks and a lifecycle
 * observer. It keeps a local list that pairs each live Activity with its ActivityRecord, and sends
 * copies of those records over Binder to the application-level manager. Each callback stamps a
 * time right away, then enqueues a task that updates the record under the list lock and sends a
 * copy. One main-thread coroutine runs the queued tasks one at a time, in the order they were
 * enqueued. The first created Activity starts the lazy registration job before its own record is
 * enqueued, which hands this object to the manager as its Binder endpoint.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * 进程内 Activity 管理器，负责监听本进程内 Activity 的生命周期变化，并将这些变化通过 Binder 上报到应用级的 [IApplicationActivityManager] 进行统一管理
 *
 * 一个应用程序内如果有多个进程，则每个进程都会有一个 [ProcessActivityManager] 实例。
 */
internal object ProcessActivityManager : IProcessActivityManager.Stub(), Application.ActivityLifecycleCallbacks, AnyLifecycleObserver {

    /**
     * Main.immediate runs a launched block at once when the caller is already on the main thread;
     * otherwise the block is posted to the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * 用于串行执行所有待处理的 lambda 任务
     */
    private val channel = Channel<suspend () -> Unit>()

    /**
     * Read once, then stamped into the registration and into every record.
     */
    private val pid = Process.myPid()

    /**
     * The Activity never leaves this process; it is kept for identity lookups and for finish().
     * Only copies of record are sent to the manager.
     */
    data class ProcessActivityRecord(
        val activity: Activity,

        /**
         * 用于通信的原始记录
         */
        val record: ActivityRecord
    )

    /**
     * Guarded by synchronizing on the list itself. Field writes on the contained ActivityRecord
     * objects take the same lock, so copies and snapshots never see a half-applied update.
     */
    private val records = ArrayList<ProcessActivityRecord>()

    /**
     * 注册进程到应用级管理器
     */
    private val registrationJob: Job = enqueue(start = CoroutineStart.LAZY) {
        val procName = ProcessUtils.getProcessName(AppContextHolder.application)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "register $procName($pid): $this", null, "unknown_file", "unknown_method", 0)
        // Suspends the consumer loop until the manager is available, so every task queued after
        // registration waits as well.
        val manager = ApplicationActivityManager.awaitManager()
        // this is the object itself, given to the manager so it can later call finishActivity back
        // into this process.
        manager.registerProcess(procName, pid, this)
    }

    /**
     * 对 Activity 进行状态提供的接口。Activity 可实现此接口以提供页面名和保存的状态。
     */
    interface ActivityStateProvider {
        val savedState: Bundle?
        val pageName: String?
    }

    /**
     * 获取一份记录列表的快照。一次性复制记录列表，防止在遍历期间发生变化。
     *
     * @return 记录列表的副本。
     */
    fun getRecordsSnapshot() = synchronized(records) {
        // The list is copied under the lock, so callers can iterate while callbacks keep adding
        // and removing entries.
        records.toMutableList()
    }

    /**
     * This is an incoming Binder call, so it can arrive on a binder thread rather than the main
     * thread. Matching is by id, which a record gets only after addActivityRecord returned a
     * nonzero value.
     */
    override fun finishActivity(record: ActivityRecord): Boolean {
        val activity = synchronized(records) {
            records.firstOrNull { it.record.id == record.id }?.activity
        }
        if (activity == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "cannot find $record, all records = $records", null, "unknown_file", "unknown_method", 0)
            return false
        }
        // finish() is posted to the main scope. true is returned as soon as the Activity is found,
        // before it has actually finished.
        scope.launch {
            activity.finish()
        }
        return true
    }

    init {
        AppContextHolder.application.registerActivityLifecycleCallbacks(this)
        // The for loop awaits each task before it receives the next one. With a rendezvous
        // channel, this is what makes queued tasks run strictly one after another.
        scope.launch {
            for (task in channel) task()
        }
    }

    /**
     * 空方法，调用时触发对象的初始化
     */
    fun init() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is LifecycleOwner) {
            // The observer receives ON_CREATE after the Activity's own onCreate has returned. That
            // lets onLifecycleEvent reread a page name or state that was still unset at this
            // point.
            activity.lifecycle.addObserver(this)
        }
        startRegistration()
        val record = ActivityRecord(
            className = activity.javaClass.name,
            processName = ProcessUtils.getProcessName(AppContextHolder.application),
            pageName = getPageName(activity),
            state = Lifecycle.State.CREATED,
            event = Lifecycle.Event.ON_CREATE,
            creationTime = SystemClock.uptimeMillis(),
            pid = pid,
            savedState = getSavedState(activity)
        )
        val procRecord = ProcessActivityRecord(activity, record)
        synchronized(records) {
            records.add(procRecord)
        }
        // The copy is sent to the manager. The local record stays mutable, and its id is filled in
        // later.
        val remoteRecord = record.copy()
        enqueue {
            val id = ApplicationActivityManager.awaitManager().addActivityRecord(remoteRecord)
            // A returned id of 0 leaves the local id unchanged, so finishActivity cannot find this
            // record by id.
            if (id != 0) {
                synchronized(records) {
                    record.id = id
                }
            }
        }
    }

    /**
     * 启动延迟执行的注册任务
     */
    fun startRegistration() {
        // Job.start has no effect once the job has started, so only the first call triggers
        // registration.
        registrationJob.start()
    }

    /**
     * 任务入队，等待执行。所有任务按入队顺序串行执行。
     *
     * @return 负责将任务发送到队列的协程的 Job
     */
    private fun enqueue(
        start: CoroutineStart = CoroutineStart.UNDISPATCHED,
        block: suspend () -> Unit
    ) = scope.launch(start = start) {
        // UNDISPATCHED begins the send inside the caller's frame. Callbacks made one after another
        // on the main thread therefore enter the channel in call order, even though each send
        // suspends until the loop takes it.
        channel.send(block)
    }

    override fun onActivityDestroyed(activity: Activity) {
        val destroyTime = SystemClock.uptimeMillis()
        // Fails fast for an Activity that has no record in the list.
        val record = findRecord(activity)?.record ?: throw IllegalArgumentException("Cannot find record for activity $activity in $records")
        enqueue {
            synchronized(records) {
                record.destroyTime = destroyTime
                record.state = Lifecycle.State.DESTROYED
                record.event = Lifecycle.Event.ON_DESTROY
            }
            val remoteRecord = record.copy()
            ApplicationActivityManager.awaitManager().updateActivityRecord(remoteRecord)
        }
        // The local entry goes away at once. The queued task still holds its own reference to
        // record, so the final update is sent afterwards.
        synchronized(records) {
            records.removeAll { it.activity === activity }
        }
        if (activity is LifecycleOwner) {
            activity.lifecycle.removeObserver(this)
        }
    }

    override fun onLifecycleEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && owner is Activity) {
            val procRecord = findRecord(owner) ?: return
            val pageName = getPageName(owner)
            val savedState = getSavedState(owner)
            // Skips the update when nothing changed. For example, a page name of null on both
            // sides with two null bundles returns here.
            if (pageName == procRecord.record.pageName && areBundlesEqual(savedState, procRecord.record.savedState)) return
            val remote = findRecord(owner) ?: throw IllegalArgumentException("Cannot find record for activity $owner in $records")
            val record = remote.record
            enqueue {
                synchronized(records) {
                    record.pageName = pageName
                    record.savedState = savedState
                }
                val remoteRecord = record.copy()
                ApplicationActivityManager.awaitManager().updateActivityRecord(remoteRecord)
            }
        }
    }

    private fun findRecord(owner: Activity) = synchronized(records) {
        records.firstOrNull { it.activity === owner }
    }

    private fun getSavedState(owner: Activity): Bundle? {
        return if (owner is ActivityStateProvider) owner.savedState else null
    }

    private fun getPageName(owner: Activity): String? {
        return if (owner is ActivityStateProvider) owner.pageName else null
    }

    private fun areBundlesEqual(a: Bundle?, b: Bundle?): Boolean {
        // Two nulls count as equal. If only one side is null, they are unequal.
        if (a == null || b == null) return a == b
        // Both bundles must have the same keys, and each value is compared using equals. For
        // example, a={x=1} and b={x=1,y=2} are not equal.
        return a.keySet() == b.keySet() && a.keySet().all { key -> a[key] == b[key] }
    }

    override fun onActivityStarted(activity: Activity) {
        val startTime = SystemClock.uptimeMillis()
        // Each callback below fails fast for an Activity that has no record in the list.
        val record = findRecord(activity)?.record ?: throw IllegalArgumentException("Cannot find record for activity $activity in $records")
        enqueue {
            synchronized(records) {
                record.startTime = startTime
                record.state = Lifecycle.State.STARTED
                record.event = Lifecycle.Event.ON_START
            }
            val remoteRecord = record.copy()
            ApplicationActivityManager.awaitManager().updateActivityRecord(remoteRecord)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val resumeTime = SystemClock.uptimeMillis()
        val record = findRecord(activity)?.record ?: throw IllegalArgumentException("Cannot find record for activity $activity in $records")
        enqueue {
            synchronized(records) {
                record.resumeTime = resumeTime
                record.state = Lifecycle.State.RESUMED
                record.event = Lifecycle.Event.ON_RESUME
            }
            val remoteRecord = record.copy()
            ApplicationActivityManager.awaitManager().updateActivityRecord(remoteRecord)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val pauseTime = SystemClock.uptimeMillis()
        val record = findRecord(activity)?.record ?: throw IllegalArgumentException("Cannot find record for activity $activity in $records")
        enqueue {
            synchronized(records) {
                record.pauseTime = pauseTime
                // The state goes back to STARTED on pause, matching the lifecycle state after
                // ON_PAUSE.
                record.state = Lifecycle.State.STARTED
                record.event = Lifecycle.Event.ON_PAUSE
            }
            val remoteRecord = record.copy()
            ApplicationActivityManager.awaitManager().updateActivityRecord(remoteRecord)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val stopTime = SystemClock.uptimeMillis()
        val record = findRecord(activity)?.record ?: throw IllegalArgumentException("Cannot find record for activity $activity in $records")
        enqueue {
            synchronized(records) {
                record.stopTime = stopTime
                // The state goes back to CREATED on stop, matching the lifecycle state after
                // ON_STOP.
                record.state = Lifecycle.State.CREATED
                record.event = Lifecycle.Event.ON_STOP
            }
            val remoteRecord = record.copy()
            ApplicationActivityManager.awaitManager().updateActivityRecord(remoteRecord)
        }
    }

    /**
     * Nothing is recorded here. Saved state reaches the record only through ActivityStateProvider
     * on create.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
