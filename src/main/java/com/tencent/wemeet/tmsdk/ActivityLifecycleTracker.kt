/*
 * Keeps two lists of activity names for the current process, fed by Android lifecycle callbacks:
 * an activity is added to the started list on start and removed on stop, and added to the resumed
 * list on resume and removed on pause. After each of those four changes the optional listener gets
 * both lists. register must be called with the Application before any entry appears. Creation,
 * save-state and destruction are only logged.
 */
package com.tencent.wemeet.tmsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.logger.SdkLogUtils

object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Entries are Activity.toString() values. remove drops only the first equal entry, so a name
     * added twice is still present after one removal.
     */
    private val resumedActivities = mutableListOf<String>()
    private val startedActivities = mutableListOf<String>()

    /**
     * Returns the live backing list, not a copy, so it keeps changing as later callbacks arrive.
     */
    fun getResumedActivities(): List<String> {
        return resumedActivities
    }

    fun getStartedActivities(): List<String> {
        return startedActivities
    }

    private var onStacksChangedListener: ((List<String>, List<String>) -> Unit)? = null

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setOnStacksChangedListener(listener: ((List<String>, List<String>) -> Unit)?) {
        onStacksChangedListener = listener
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        SdkLogUtils.instance.info { "onActivityCreated: $activity" }
    }

    override fun onActivityStarted(activity: Activity) {
        SdkLogUtils.instance.info { "onActivityStarted: $activity" }
        val activityName = activity.toString()
        startedActivities.add(activityName)
        notifyStacksChanged()
    }

    override fun onActivityResumed(activity: Activity) {
        SdkLogUtils.instance.info { "onActivityResumed: $activity" }
        val activityName = activity.toString()
        resumedActivities.add(activityName)
        notifyStacksChanged()
    }

    override fun onActivityPaused(activity: Activity) {
        SdkLogUtils.instance.info { "onActivityPaused: $activity" }
        val activityName = activity.toString()
        resumedActivities.remove(activityName)
        notifyStacksChanged()
    }

    override fun onActivityStopped(activity: Activity) {
        SdkLogUtils.instance.info { "onActivityStopped: $activity" }
        val activityName = activity.toString()
        startedActivities.remove(activityName)
        notifyStacksChanged()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        SdkLogUtils.instance.info { "onActivitySaveInstanceState: $activity" }
    }

    override fun onActivityDestroyed(activity: Activity) {
        SdkLogUtils.instance.info { "onActivityDestroyed: $activity" }
    }

    private fun notifyStacksChanged() {
        // Passes the tracker's own mutable lists, resumed first and then started. With no listener
        // set this does nothing.
        onStacksChangedListener?.invoke(resumedActivities, startedActivities)
    }
}
