/*
 * Callback for a cancelled share: it logs the action, reports a failed result to the tracker, then
 * closes the sharing activity.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ShareToOtherAppCancel(
    private val tracker: MeetingShareCallback,
    private val fromPanel: Boolean,
    private val action: Int,
    private val sheet: MeetingSharingActionSheet,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "share meeting onCancel for action $action",
            null, "unknown_file", "unknown_method", 0
        )
        // The false argument marks the share as unsuccessful; only the "cancel" reason sets a
        // cancel apart from an error.
        tracker.statShareResult(fromPanel, false, action, "cancel")
        sheet.closeSharingActivity(activity)
    }
}
