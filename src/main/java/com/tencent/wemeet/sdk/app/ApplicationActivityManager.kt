/*
 * Keeps one registry of this app's activities across processes. In the main process the companion
 * completes managerDeferred with the local instance at once; in a sub process it requests the
 * main-process binder and completes it with an ActivityManagerWrapper around the proxy, so every
 * process talks to the main-process registry. Processes register an IProcessActivityManager and
 * report each activity's lifecycle through addActivityRecord. Registered ActivityCallbacks receive
 * one callback per single-step state change. When a DisconnectedEvent arrives, the records of that
 * process id are dropped.
 */
package com.tencent.wemeet.sdk.app

import android.os.Bundle
import android.os.DeadObjectException
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.ipc.BinderFactory
import com.tencent.wemeet.ipc.DisconnectedEvent
import com.tencent.wemeet.ipc.RemoteCommunicateCtrl
import com.tencent.wemeet.ipc.RemoteRuntime
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CompletableDeferred
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ApplicationActivityManager private constructor(): AppActivityManager.BinderStub(){
  companion object {
    /**
     * Completed once per process: awaitManager suspends until then and getManagerOrNull returns
     * null until then; a process that is neither main nor sub never completes it.
     */
    private val managerDeferred = CompletableDeferred<AppActivityManager>()
    /**
     * Built eagerly in every process, and building it registers it with EventBus.
     */
    private val instance = ApplicationActivityManager()

    init {
      when {
        ProcessUtils.isMainProcess(AppContextHolder.instance.applicationContext) -> managerDeferred.complete(
          instance
        )
        ProcessUtils.isSubProcess(AppContextHolder.instance.applicationContext) -> {
          createMainBinderAsync()
        }
      }
    }

    private fun createMainBinderAsync(){
      RemoteCommunicateCtrl.instance.createMainBinderAsync(
        MainBinderFactory::class.java.name,
        null
      ) { binder ->
        managerDeferred.complete(ActivityManagerWrapper(AppActivityManager.BinderStub.asInterface(binder)))
      }
    }

    suspend fun awaitManager(): AppActivityManager = managerDeferred.await()

    fun getManagerOrNull(): AppActivityManager? {
      return try {
        // getCompleted throws if the deferred completed exceptionally, and that case is reported
        // here as not ready.
        if (managerDeferred.isCompleted)
          managerDeferred.getCompleted()
        else
          null
      } catch (e: Exception) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "application activity manager not ready", null, "unknown_file", "unknown_method", 0)
        null
      }
    }

    /**
     * This app's running activities, in every process, while one of them is at least started;
     * null when none is or the manager isn't ready yet.
     */
    fun getForegroundApplication(): ForegroundApplication? {
      // Example: three records, one RESUMED and two CREATED, give a ForegroundApplication holding
      // all three; if all three are CREATED the result is null.
      val activities = getManagerOrNull()?.runningActivities?.toList() ?: return null
      return if (activities.any { it.state.isAtLeast(Lifecycle.State.STARTED) }) ForegroundApplication(activities) else null
    }
  }

  class ForegroundApplication(val activities: List<ActivityRecord>)

  /**
   * Keyed by OS process id, so a second registration from the same pid replaces the earlier
   * manager.
   */
  private val processes = ConcurrentHashMap<Int, ProcessRecord>()
  private val activityRecords = ConcurrentHashMap<Int, ActivityRecord>()
  /**
   * Starts at 1, so id 0 can mark a record that has not been assigned an id yet.
   */
  private val nextRecordId = AtomicInteger(1)
  private val callbacks = ArrayList<ActivityCallbacks>()

  init {
    EventBus.getDefault().register(this)
  }

  override fun registerProcess(
    processName: String,
    processId: Int,
    manager: IProcessActivityManager
  ) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "register $processName($processId): $manager", null, "unknown_file", "unknown_method", 0)
    processes[processId] = ProcessRecord(manager)
  }

  override fun addActivityRecord(record: ActivityRecord): Int {
    val old: ActivityRecord?
    if (record.id == 0) {
      record.id = nextRecordId.getAndIncrement()
      activityRecords[record.id] = record
      old = null
    } else {
      old = activityRecords.put(record.id, record)
    }

    notifyLifecycleChange(old, record)
    return record.id
  }

  override fun getRunningActivities(): Array<ActivityRecord> {
    // The lock only excludes the onDisconnected sweep; puts from addActivityRecord go straight to
    // the ConcurrentHashMap, and the array is copied from the values view after the lock is
    // released.
    return synchronized(activityRecords) {
      activityRecords.values
    }.toTypedArray()
  }

  /**
   * Sticky, so a disconnect posted before this instance registered is still delivered when it
   * registers; it always runs on the main thread.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  fun onDisconnected(event: DisconnectedEvent) {
    val processName = RemoteRuntime.getWebProcessName(event.remoteId)
    val processId = event.processId
    LoggerHolder.log(3, LogTag.DEFAULT.name, "event = $event, processName = $processName", null, "unknown_file", "unknown_method", 0)
    // Drops the process entry and every activity record with that pid; no callbacks are told about
    // these removals.
    processes.remove(event.processId)
    synchronized(activityRecords){
      val iterator = activityRecords.entries.iterator()
      while(iterator.hasNext()){
        val entry = iterator.next()
        if (entry.value.processId == processId){
          iterator.remove()
        }
      }
    }
  }

  override fun scheduleRecord(record: ActivityRecord): Boolean {
    // Asks the owning process to finish the activity: false if the process is unknown or its
    // binder is dead, otherwise whatever finishActivity returns.
    val processRecord = processes[record.processId]
    if (processRecord == null) {
      LoggerHolder.log(3, LogTag.DEFAULT.name, "cannot find process $record, all processes = $processes", null, "unknown_file", "unknown_method", 0)
      return false
    }
    try {
      return processRecord.manager.finishActivity(record)
    } catch (e: DeadObjectException) {
    }
    return false
  }

  override fun registerCallbacks(callbacks: ActivityCallbacks) {
    synchronized(this.callbacks) {
      this.callbacks.add(callbacks)
    }
  }

  override fun unregisterCallbacks(callbacks: ActivityCallbacks) {
    synchronized(this.callbacks) {
      this.callbacks.remove(callbacks)
    }
  }

  private fun notifyLifecycleChange(old: ActivityRecord?, newState: ActivityRecord) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, newState.toString(), null, "unknown_file", "unknown_method", 0)
    // An unchanged state is only logged: the early return sends no callback and skips removal.
    val oldLifecycle = old?.lifecycleState ?: Lifecycle.State.INITIALIZED
    if (oldLifecycle == newState.lifecycleState)
      return

    // Copied under the lock so the binder calls run without holding it, and callbacks can register
    // or unregister in the meantime.
    val callbacks = synchronized(callbacks) {
      callbacks.toTypedArray()
    }
    // A dead callback binder is dropped from the list and the rest still get the event.
    for (callback in callbacks) {
      try {
        dispatchLifecycleEvent(callback, oldLifecycle, newState)
      } catch (e: DeadObjectException) {
        synchronized(this.callbacks) {
          this.callbacks.remove(callback)
        }
      }
    }

    // DESTROYED is dispatched first and removed only afterwards, so callbacks still see the final
    // record.
    if (newState.lifecycleState == Lifecycle.State.DESTROYED) {
      removeActivityRecord(newState)
    }
  }

  private fun removeActivityRecord(record: ActivityRecord) {
    activityRecords.remove(record.id)
  }

  private fun dispatchLifecycleEvent(callback: ActivityCallbacks, oldState: Lifecycle.State, newState: ActivityRecord) {
    // Only adjacent steps map to a callback. Example: STARTED straight to DESTROYED matches no
    // pair, so nothing is sent, though notifyLifecycleChange still removes the record.
    val lifecycleConvert = Pair(oldState, newState.lifecycleState)
    when (lifecycleConvert) {
      Pair(Lifecycle.State.INITIALIZED, Lifecycle.State.CREATED) -> {
        callback.onCreate(newState)
      }
      Pair(Lifecycle.State.CREATED, Lifecycle.State.STARTED) -> {
        callback.onStart(newState)
      }
      Pair(Lifecycle.State.STARTED, Lifecycle.State.RESUMED) -> {
        callback.onResume(newState)
      }
      Pair(Lifecycle.State.RESUMED, Lifecycle.State.STARTED) -> {
        callback.onPause(newState)
      }
      Pair(Lifecycle.State.STARTED, Lifecycle.State.CREATED) -> {
        callback.onStop(newState)
      }
      Pair(Lifecycle.State.CREATED, Lifecycle.State.DESTROYED) -> {
        callback.onDestroy(newState)
      }
    }
  }

  private class ProcessRecord(val manager: IProcessActivityManager){

  }

  /**
   * Hands out the local instance as the binder when another process asks the main process for it.
   */
  private class MainBinderFactory: BinderFactory{
    override fun createBinder(params: Bundle?, callback: (IBinder) -> Unit) {
      callback(instance)
    }
  }

   /**
    * Used in sub processes: each call forwards to the remote proxy, and a null delegate or a
    * DeadObjectException yields a neutral result (id 0, an empty array, false, or nothing).
    */
   internal class ActivityManagerWrapper(private val delegate: AppActivityManager?) : AppActivityManager{
    override fun asBinder(): IBinder? {
      return delegate?.asBinder()
    }

    override fun registerProcess(processName: String?, processId: Int, manager: IProcessActivityManager?) {
      if (delegate != null){
        try {
          delegate.registerProcess(processName, processId, manager)
        }catch (e: DeadObjectException){

        }
      }
    }

    override fun addActivityRecord(record: ActivityRecord?): Int {
      if (delegate != null){
        try {
          return delegate.addActivityRecord(record)
        }catch (e: DeadObjectException){

        }
      }
      return 0
    }

    override fun getRunningActivities(): Array<ActivityRecord> {
      if (delegate != null){
        try {
          return delegate.runningActivities
        }catch (e: DeadObjectException){

        }
      }
      return emptyArray()
    }

    override fun scheduleRecord(record: ActivityRecord?): Boolean {
      if (delegate != null){
        try {
          return delegate.scheduleRecord(record)
        }catch (e: DeadObjectException){

        }
      }
      return false
    }

    override fun registerCallbacks(callbacks: ActivityCallbacks?) {
      if (delegate != null){
        try {
          delegate.registerCallbacks(callbacks)
        }catch (e: DeadObjectException){

        }
      }
    }

    override fun unregisterCallbacks(callbacks: ActivityCallbacks?) {
      if (delegate != null){
        try {
          delegate.unregisterCallbacks(callbacks)
        }catch (e: DeadObjectException){

        }
      }
    }
  }
}
