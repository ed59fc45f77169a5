/*
 * Tracks view models that MVVM views have taken over, keyed by view, and reports any that are held
 * too long. addTakenViewModel stamps each entry with the elapsed-realtime clock.
 * removeTakenViewModel and getTakenViewModel return the entry's view model, or throw
 * NoViewModelTakenException when the view holds none. A main-thread idle handler, registered when
 * the object first initializes and again on every attachViewContext, scans the map each time the
 * queue goes idle. It reports overdue entries through Statistics and the log. attachViewContext
 * and detachViewContext point a view's MutableContextWrapper at a given parent context or back at
 * the app context.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.view.View
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal object MVVMViewModelTakenPool {

    /**
     * With the defaults, an entry taken at 5000 ms elapsed becomes overdue at 5000 + 10000 = 15000
     * ms.
     */
    private data class TakenViewModelData(val vm: StatefulViewModel,
                                          val survivalDuration: Long = TEN_SECOND,
                                          val takenTimeStamp: Long = SystemClock.elapsedRealtime())

    /**
     * Holds one entry per view. Adding a view a second time replaces its entry and resets its
     * timestamp.
     */
    private val takenMVVMViews = LinkedHashMap<MVVMView<*>, TakenViewModelData>()

    private val takenViewLeakMonitor by lazy {
        TakenViewLeakMonitor()
    }

    /**
     * Starting here means the first access to the object must happen on the main thread in the
     * main process, or the check in start throws.
     */
    init {
        takenViewLeakMonitor.start()
    }

    /**
     * The view's context must be a MutableContextWrapper, or the cast throws ClassCastException.
     */
    internal fun attachViewContext(view: View, parentContext: Context) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "before attach $view context: ${view.context}, activity: ${view.context.asActivity()}, isMutableContext: ${view.context is MutableContextWrapper}", null, "unknown_file", "unknown_method", 0)
        // A wrapper parent is unwrapped one level, so the view's wrapper points at the parent's
        // base context rather than at another wrapper.
        val realContext = if (parentContext is MutableContextWrapper) parentContext.baseContext else parentContext
        val isRealMutable = realContext is MutableContextWrapper
        (view.context as MutableContextWrapper).baseContext = realContext
        // The monitor is registered again here because queueIdle drops it whenever the map is
        // empty.
        takenViewLeakMonitor.start()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "after attach $view context: ${view.context}, activity: ${view.context.asActivity()}, isMutableContext: ${view.context is MutableContextWrapper}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Swaps the wrapper's base context back to the app context, so the view stops referring to the
     * activity it was attached to.
     */
    internal fun detachViewContext(view: MVVMView<*>) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "before detach: ${view.javaClass.name} ${view.context.asActivity()}, isMutableContext: ${view.context is MutableContextWrapper}", null, "unknown_file", "unknown_method", 0)
        (view.context as MutableContextWrapper).baseContext =  BaseSDKContext.appContext
        LoggerHolder.log(6, LogTag.DEFAULT.name, "after detach: ${view.javaClass.name} ${view.context.asActivity()}, isMutableContext: ${view.context is MutableContextWrapper}", null, "unknown_file", "unknown_method", 0)
    }

    fun addTakenViewModel(view: MVVMView<*>, vm: StatefulViewModel) {
        takenMVVMViews[view] = TakenViewModelData(vm)
    }

    /**
     * Removing the entry also ends leak monitoring for that view.
     */
    fun removeTakenViewModel(view: MVVMView<*>): StatefulViewModel {
        return takenMVVMViews.remove(view)?.vm ?: throw NoViewModelTakenException(view, "no mvvm context taken with view: ${view.javaClass}")
    }

    /**
     * Unlike removeTakenViewModel, this leaves the entry in the map, so it is still checked for
     * age.
     */
    fun getTakenViewModel(view: MVVMView<*>): StatefulViewModel {
        return takenMVVMViews[view]?.vm
            ?: throw NoViewModelTakenException(view, "no view model in taken: ${view.javaClass}")
    }

    // Runs the block only in the main process, otherwise logs and returns null.
    private inline fun <T, R> T.onlyMainProcess(block: T.() -> R): R? {
        // Outside the main process the block never runs, so start registers nothing there.
        if (!ProcessUtils.isMainProcess(AppContextHolder.get())) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "please check this", null, "unknown_file", "unknown_method", 0)
            return null
        }
        return block()
    }

    class TakenViewLeakMonitor : MessageQueue.IdleHandler {
        fun start() = onlyMainProcess {
            // Throws IllegalStateException when called off the main thread.
            check(Looper.myLooper() == Looper.getMainLooper())
            Looper.myQueue().run {
                // Removing the handler before adding it keeps repeated start calls from
                // registering it twice.
                removeIdleHandler(this@TakenViewLeakMonitor)
                addIdleHandler(this@TakenViewLeakMonitor)
            }
        }

        // Reports every taken view model that has outlived its survival duration.
        override fun queueIdle(): Boolean {
            if (takenMVVMViews.isEmpty()) {
                // Returning false makes the MessageQueue drop this handler; only another start
                // call brings it back.
                return false
            }
            takenMVVMViews.forEach {
                val currentTimeStamp = SystemClock.elapsedRealtime()
                // Overdue entries are reported but not removed, so each one is reported again at
                // every idle pass until it is removed.
                if (currentTimeStamp >= (it.value.takenTimeStamp + it.value.survivalDuration)) {
                    val map = HashMap<String, String>()
                    val clsName = it.key.javaClass.canonicalName ?: it.key.javaClass.name
                    map["vm_class_to_view"] = clsName
                    map["vm_func_module_name"] = it.value.vm.moduleName
                    map["vm_type"] = it.value.vm.viewModelType.toString()
                    map["vm_survival_duration"] = it.value.survivalDuration.toString()
                    map["vm_taken_timestamp"] = it.value.takenTimeStamp.toString()
                    map["vm_current_timestamp"] = currentTimeStamp.toString()
                    map["vm_status"] = (it.value.vm.attached).toString()
                    Statistics.stat("e#vm_taken_monitor_report", map)
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "leaked: $map, ${it.key}", null, "unknown_file", "unknown_method", 0)
                }
            }
            // Returning true keeps the handler registered while any entry remains.
            return takenMVVMViews.isNotEmpty()
        }
    }

    /**
     * 10 * 1000 = 10000 ms, the same unit as SystemClock.elapsedRealtime.
     */
    const val TEN_SECOND = 10 * 1000L
}
