/*
 * Starts the share from the activity if it is still alive, attaching success and error handlers
 * that share its weak reference; no cancel handler is set and nothing is dismissed.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel.ShareCallback
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import java.lang.ref.WeakReference

class MeetingSummaryShareCallback(
    private val activityRef: WeakReference<Activity?>
) : ShareCallback {
    override fun onSharingCreate(sharing: WebpageSharing, inMeeting: Boolean) {
        val activity = activityRef.get()
        activity?.let {
            sharing.setOnSuccess(MeetingSummarySharingActionSheetShareSuccessHandler(activityRef)).setOnError(MeetingSummarySharingActionSheetShareErrorHandler(activityRef)).share(activity)
        }
    }
}
