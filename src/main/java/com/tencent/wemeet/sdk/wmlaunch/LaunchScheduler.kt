package com.tencent.wemeet.sdk.wmlaunch

/**
 * Queues graphs and single tasks, and runs what is queued, in order, when started.
 */
class LaunchScheduler private constructor() {

    private val queue = ArrayDeque<LaunchGraph>()

    fun schedule(graph: LaunchGraph) {
        synchronized(queue) { queue.addLast(graph) }
    }

    /** A task with no order to others, as a graph of its own. */
    fun scheduleTask(task: LaunchTask) {
        schedule(LaunchGraph.LaunchGraphBuilder().apply { addTask(task) }.build())
    }

    fun start() {
        while (true) {
            val graph = synchronized(queue) { queue.removeFirstOrNull() } ?: return
            graph.run()
        }
    }

    companion object {
        /** The process's main scheduler. */
        @JvmField
        val instance = LaunchScheduler()

        /** A scheduler of its own, for graphs that must not wait behind the main one. */
        fun create() = LaunchScheduler()
    }
}
