/*
 * Logs activity lifecycle events and forwards creation and destruction to ActivityTracker once
 * register has attached it to an Application. On create, start and resume it calls
 * notifyMainProcess. That call does nothing outside the main process; in the main process it
 * launches notifyMainProcessIfNeeded on Dispatchers.Default through MainCoroutineScope. Being a
 * Kotlin object, its init block runs once, on first access, and logs the current process name.
 */
package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.tencent.wemeet.sdk.app.ActivityLifecycleAdapter
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ActivityStackLifecycle : ActivityLifecycleAdapter() {

    init {
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "ActivityStackLifecycle: " + ProcessUtils.getProcessName(AppContextHolder.getAppContext()),
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * No lifecycle callback reaches this object until this runs; each further call registers it
     * again on that Application.
     */
    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "ActivityStackLifecycle: $activity is onCreate",
            null, "unknown_file", "unknown_method", 0
        )
        ActivityTracker.recordCreated(activity)
        // Creation also notifies, so one activity opening in the main process launches the check
        // up to three times: on create, start and resume.
        notifyMainProcess()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        notifyMainProcess()
    }

    private fun notifyMainProcess() {
        // Any other process returns here, so only the main process schedules the check, and the
        // work runs off the main thread.
        if (!ProcessUtils.isMainProcess(AppContextHolder.getAppContext())) return
        MainCoroutineScope.launch(Dispatchers.Default) { notifyMainProcessIfNeeded() }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "ActivityStackLifecycle: $activity is onResumed",
            null, "unknown_file", "unknown_method", 0
        )
        notifyMainProcess();
    }

    override fun onActivityDestroyed(activity: Activity) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "ActivityStackLifecycle: $activity is onDestroyed",
            null, "unknown_file", "unknown_method", 0
        )
        // Destruction updates the tracker but sends no main-process notification, unlike create,
        // start and resume.
        ActivityTracker.recordDestroyed(activity)
    }

}
