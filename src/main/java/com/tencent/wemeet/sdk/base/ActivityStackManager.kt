package com.tencent.wemeet.sdk.base

import android.app.Activity

/**
 * Works on the activity stack that ActivityTracker keeps (newest last).
 */
object ActivityStackManager {

    /** The newest live activity and its task, for logs; "null" when none is left. */
    fun topActivityInfo(): String {
        val top = ActivityTracker.getTopActivity() ?: return "null"
        return "${top.javaClass.name}(task=${top.taskId}, finishing=${top.isFinishing})"
    }

    /**
     * Finishes every tracked activity that [filter] lets go, newest first, [current] included when
     * the filter lets it go too.
     */
    fun finishAll(current: Activity, filter: ActivityFinishFilter) {
        val activities = ActivityTracker.allActivities.map { it.activity }.reversed().toMutableList()
        if (activities.none { it === current }) activities.add(current)
        for (activity in activities) {
            if (!activity.isFinishing && filter.shouldFinish(activity)) {
                activity.finish()
            }
        }
    }
}
