/*
 * Holds named pools of reusable views and fills them while the message queue is idle. Each preload
 * task pairs a pool with a view factory and a target size. queueIdle builds one view per idle pass
 * for the first task and drops that task once its pool rejects a view or the target is reached.
 */
package com.tencent.wemeet.nxui.recycle

import android.app.Application
import android.content.Context
import android.os.MessageQueue
import android.view.View
import androidx.core.util.Pools
import com.tencent.wemeet.nxui.NXRuntime

object ViewPool : MessageQueue.IdleHandler {

    val application: Application = NXRuntime.application

    private val pools: HashMap<String, Pools.Pool<View>> = HashMap()

    fun <V : View> getPool(name: String): Pools.Pool<V>? {
        return pools[name] as Pools.Pool<V>?
    }

    /**
     * Returns false when no pool exists for the name and also when the pool refuses the view.
     */
    fun releaseView(name: String, view: View): Boolean {
        return pools[name]?.release(view) == true
    }

    // Creates one view of the first pending task per idle pass; the handler stays
    // registered while tasks remain.
    override fun queueIdle(): Boolean {
        val task = preloadQueue.first()
        val view = task.factory(application)
        task.count = task.count + 1
        // With a size of 3, the third pass brings count to 3 and removes the task. A pool that
        // refuses a view ends the task early.
        if (!task.pool.release(view) || task.count >= task.size) {
            preloadQueue.removeFirst()
        }
        idleScheduled = preloadQueue.isNotEmpty()
        return idleScheduled
    }

    private class PreloadTask {
        lateinit var pool: Pools.Pool<View>
        lateinit var factory: (Context) -> View
        var size = 0
        var count = 0
    }

    private val preloadQueue = ArrayDeque<PreloadTask>()
    private var idleScheduled = false
}
