package com.tencent.wemeet.sdk.wmlaunch

/**
 * Startup tasks with their order: a task runs after every task it was placed after. Tasks with no
 * order between them run in the order they were added.
 */
class LaunchGraph private constructor(private val tasks: List<LaunchTask>, private val waitsFor: Map<LaunchTask, Set<LaunchTask>>) {

    private var listener: LaunchListener? = null

    /** Task name to milliseconds, for the tracked tasks; null until the graph has run. */
    var result: Map<String, String>? = null
        private set

    fun setListener(listener: LaunchListener) {
        this.listener = listener
    }

    /** Runs every task on the calling thread, each once its predecessors are done. */
    internal fun run() {
        listener?.onStart()
        val done = mutableSetOf<LaunchTask>()
        val costs = LinkedHashMap<String, String>()
        val pending = tasks.toMutableList()
        while (pending.isNotEmpty()) {
            val next = pending.firstOrNull { task -> waitsFor[task].orEmpty().all { it in done } }
                ?: throw IllegalStateException("launch tasks wait for each other: $pending")
            pending.remove(next)
            val start = System.currentTimeMillis()
            next.run()
            val cost = (System.currentTimeMillis() - start).toInt()
            done.add(next)
            if (!next.disableTracking) {
                costs[next.name] = cost.toString()
            }
            listener?.onTaskFinish(next.name, cost)
        }
        result = costs
        listener?.onTasksFinished()
    }

    class LaunchGraphBuilder {
        private val tasks = mutableListOf<LaunchTask>()
        private val waitsFor = mutableMapOf<LaunchTask, MutableSet<LaunchTask>>()

        fun addTask(task: LaunchTask): TaskOrder {
            tasks.add(task)
            return TaskOrder(task)
        }

        fun build(): LaunchGraph = LaunchGraph(tasks.toList(), waitsFor.mapValues { it.value.toSet() })

        inner class TaskOrder(private val task: LaunchTask) {
            /** [task] runs before each of [others]. */
            fun before(vararg others: LaunchTask): TaskOrder = apply {
                others.forEach { waitsFor.getOrPut(it) { mutableSetOf() }.add(task) }
            }

            /** [task] runs after each of [others]. */
            fun after(vararg others: LaunchTask): TaskOrder = apply {
                waitsFor.getOrPut(task) { mutableSetOf() }.addAll(others)
            }
        }
    }
}
