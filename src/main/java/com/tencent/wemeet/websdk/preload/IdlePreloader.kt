package com.tencent.wemeet.websdk.preload

import android.os.Looper
import android.os.MessageQueue

/**
 * 空闲时预加载 WebView
 */
internal object IdlePreloader {

    /**
     * 空闲状态变为 idle 时会触发 [IdleHandler] 中关联的方法。若在 idle 期间提前调用了 cancel，
     * 则只会保留 cancel 和下一次 schedule 之间的方法
     */
    private var pendingTask: PoolRefillTask? = null

    /**
     * 是否已添加 IdleHandler
     */
    private var idleScheduled: Boolean = false

    /**
     * 函数返回 false 表示执行一次后即移除 IdleHandler
     */
    private val idleHandler = MessageQueue.IdleHandler {
        // Returning false removes the handler after one run. Clearing idleScheduled lets the next
        // schedule add it again.
        pendingTask?.run()
        pendingTask = null
        idleScheduled = false
        false
    }

    /**
     * 在下一次主线程 idle 时执行预加载
     */
    fun schedule() {
        if (!TmWebPreloadConfig.enabled) return

        // Repeated calls before the idle point share one task.
        if (pendingTask == null) {
            pendingTask = PoolRefillTask()
        }

        if (!idleScheduled) {
            idleScheduled = true
            // Looper.myQueue() is the calling thread's queue, so this must run on a thread with a
            // Looper.
            Looper.myQueue().addIdleHandler(idleHandler)
        }
    }

    /**
     * 取消预加载任务
     */
    fun cancel() {
        // The idle handler stays registered and still fires, but finds no task.
        this.pendingTask = null
    }
}
