/*
 * Forwards one activity's post-started and post-resumed callbacks to ApplicationLifecycleOwner,
 * logging each. ActivityLifecycleHook attaches it on Android Q and later, which is why start and
 * resume are reported only after the activity's own handlers have run.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class PostLifecycleCallbacks : ActivityLifecycleAdapter() {

    override fun onActivityPostStarted(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityPostStarted: activity = $activity", null, "unknown_file", "unknown_method", 0)
        ApplicationLifecycleOwner.forwardStarted()
    }

    override fun onActivityPostResumed(activity: Activity) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onActivityPostResumed: activity = $activity", null, "unknown_file", "unknown_method", 0)
        ApplicationLifecycleOwner.forwardResumed()
    }

}
