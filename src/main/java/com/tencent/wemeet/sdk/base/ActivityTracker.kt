package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import com.tencent.wemeet.sdk.app.AppContextHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The activities of this process in the order they were created, newest last; kept up to date by
 * ActivityStackLifecycle.
 */
object ActivityTracker {

    private val records = CopyOnWriteArrayList<ActivityRecord>()

    val allActivities: List<ActivityRecord>
        get() = records.toList()

    /** Starts tracking in a process that ApplicationLaunchManager does not launch (the web process). */
    fun init() {
        ActivityStackLifecycle.register(AppContextHolder.application)
    }

    fun getActivityRecords(): List<ActivityRecord> = allActivities

    fun recordCreated(activity: Activity) {
        records.add(ActivityRecord(System.currentTimeMillis(), processName(activity), activity))
    }

    fun recordDestroyed(activity: Activity) {
        records.removeAll { it.activity === activity }
    }

    /**
     * A process event may come after activities went away without a destroy callback (e.g. the
     * process was restored); records of destroyed activities are dropped then.
     */
    fun dispatchProcessEvent() {
        records.removeAll { it.activity.isDestroyed }
    }

    /**
     * The newest activity. [ignoreTransient] skips translucent ones (trampolines, pickers),
     * [excludeFinishing] skips those finishing.
     */
    fun getTopActivity(ignoreTransient: Boolean = false, excludeFinishing: Boolean = false): Activity? =
        records.reversed().map { it.activity }.firstOrNull { activity ->
            !activity.isDestroyed &&
                !(excludeFinishing && activity.isFinishing) &&
                !(ignoreTransient && isTransient(activity))
        }

    /**
     * The newest activity of [clazz] (or a subclass) that is not finishing.
     */
    fun findActivity(clazz: Class<*>?): Activity? {
        if (clazz == null) return null
        return records.reversed().map { it.activity }.firstOrNull { clazz.isInstance(it) && !it.isFinishing }
    }

    /**
     * Brings an existing activity back to the front, handing it [extras] as a new intent.
     */
    fun showActivity(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, activity.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /**
     * Keeps [activity] out of the history: it is finished so that the page started from it next
     * replaces it.
     */
    fun clearHistory(activity: Activity) {
        activity.finish()
    }

    private fun isTransient(activity: Activity): Boolean {
        val attrs = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        val translucent = attrs.getBoolean(0, false)
        attrs.recycle()
        return translucent
    }

    private fun processName(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
            ?: context.packageName
    }
}
