/*
 * Listens to a launch graph: it logs each finished task's name and integer result, and once all
 * tasks finish it merges the graph's result map into LaunchConfigStore, skipping a null result;
 * onStart does nothing.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchGraph
import com.tencent.wemeet.sdk.wmlaunch.LaunchListener

class LaunchTaskListener(private val launcher: LaunchGraph) : LaunchListener {
    override fun onStart() {
    }

    override fun onTaskFinish(taskName: String, result: Int) {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "onTaskFinish: $taskName: $result",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }

    override fun onTasksFinished() {
        launcher.result?.let { LaunchConfigStore.merge(it) }
    }
}
