/*
 * Bridges activity lifecycle events into ApplicationLifecycleOwner. Pause and stop are always
 * forwarded from here. On Android Q and later, start and resume come from a PostLifecycleCallbacks
 * attached to each activity before it is created; on older versions they are forwarded here
 * instead.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import android.os.Build
import android.os.Bundle
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ActivityLifecycleHook : ActivityLifecycleAdapter() {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityPreCreated: activity = $activity", null, "unknown_file", "unknown_method", 0)
        // A new instance is attached to each activity as it is created, so that activity's
        // post-started and post-resumed events reach ApplicationLifecycleOwner after its own
        // handlers run.
        activity.registerActivityLifecycleCallbacks(PostLifecycleCallbacks())
    }

    override fun onActivityPaused(activity: Activity) {
        ApplicationLifecycleOwner.forwardPaused()
    }

    override fun onActivityStopped(activity: Activity) {
        ApplicationLifecycleOwner.forwardStopped()
    }

    // Below Q there are no post-lifecycle callbacks, so start/resume are forwarded here.
    override fun onActivityStarted(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ApplicationLifecycleOwner.forwardStarted()
        }

    }

    override fun onActivityResumed(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ApplicationLifecycleOwner.forwardResumed()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }
}
