package com.tencent.wemeet.tmsdk

/**
 * The wemeet process's end of the activity reports: the host's stacks arrive over the binder, the
 * wemeet process's own from its tracker; both feed the app lifecycle.
 */
internal object ActivityReporter {

    fun onMainActivityChanged(resumedActivities: List<String>, startedActivities: List<String>) {
        MultiProcessAppLifecycle.handleMainActivityChanged(resumedActivities, startedActivities)
    }

    fun onWeMeetActivityChanged(resumedActivities: List<String>?, startedActivities: List<String>?) {
        MultiProcessAppLifecycle.handleWeMeetActivityChanged(resumedActivities.orEmpty(), startedActivities.orEmpty())
    }
}
