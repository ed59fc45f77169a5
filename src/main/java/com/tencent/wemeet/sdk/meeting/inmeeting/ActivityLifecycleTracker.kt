package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Hands the last state the meeting page saved while the meeting runs to the foreground service, which keeps it
 * when the task is swiped away (InMeetingForegroundService.takePendingState, which the meeting page restores from).
 */
class ActivityLifecycleTracker(private val service: InMeetingForegroundService) : Application.ActivityLifecycleCallbacks {
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity is InMeetingActivity) service.taskState = outState
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
