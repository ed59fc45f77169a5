/*
 * Callback that, when invoked, detaches and destroys the sheet's view model and then closes the
 * sharing activity.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity

internal class MeetingSharingInitAction(
    private val sheet: MeetingSharingActionSheet,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        sheet.viewModel.thisMethodIsOnlyForLegacyCodeDetachedAndDestroy()
        sheet.closeSharingActivity(activity)
    }
}
