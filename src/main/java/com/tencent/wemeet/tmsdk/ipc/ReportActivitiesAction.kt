/*
 * Acts as a two-list callback that passes changed activity ids and names straight to
 * ActivityReporter.
 */
package com.tencent.wemeet.tmsdk.ipc

import com.tencent.wemeet.tmsdk.ActivityReporter

internal class ReportActivitiesAction(
    private val receiver: WeMeetBinder
) : (List<String>, List<String>) -> Unit {
    override fun invoke(activityIds: List<String>, activityNames: List<String>) {
        // Both lists are forwarded as given.
        ActivityReporter.onWeMeetActivityChanged(activityIds, activityNames)
    }
}
