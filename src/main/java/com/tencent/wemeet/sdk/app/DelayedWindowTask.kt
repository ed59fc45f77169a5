/*
 * Wraps a task so that running it first logs the task and the activity's current window, then
 * calls the task on the caller's thread.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class DelayedWindowTask(
    private val task: () -> Unit,
    private val activity: Activity
) : () -> Unit {

    override fun invoke() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "run UI delayed runnable now $task, window: ${activity.window}",
            null, "unknown_file", "unknown_method", 0
        )
        task()
    }
}
