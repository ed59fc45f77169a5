package com.tencent.wemeet.sdk.wmlaunch

/**
 * Follows one graph's run: its start, each task with the milliseconds it took, and its end.
 */
interface LaunchListener {
    fun onStart()
    fun onTaskFinish(taskName: String, result: Int)
    fun onTasksFinished()
}
