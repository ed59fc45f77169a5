/*
 * Carries out a web page share once the view model has created the sharing object: it closes the
 * sharing sheet, attaches success, cancel and error handlers that are given this callback, and
 * starts the share from the activity. The two stat methods report results, with the extra
 * not-installed and failure events sent only when the sheet's shareFrom is 25 or 26 and shareType
 * is 2 or 3. The sheet is held weakly for dismissal and strongly for the handlers and statistics.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import com.tencent.wemeet.module.invite.viewmodel.AfterScheduleViewModel.ShareCallback
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.QqSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference

class MeetingShareCallback(
    private val dialogRef: WeakReference<MeetingSharingActionSheet?>,
    private val activityRef: WeakReference<Activity?>,
    private val shareType: Int,
    private val dialog: MeetingSharingActionSheet,
    private val action: Int
) : ShareCallback {
    override fun onSharingCreate(sharing: WebpageSharing, inMeeting: Boolean) {
        val dialog = dialogRef.get()
        // Only a sheet that is still reachable, live and showing is dismissed.
        if (dialog != null && dialog.isLive && dialog.isShowing) {
            dialog.dismiss()
        }
        val activity = activityRef.get()
        // If the activity has been collected, no handlers are set and the share is never started.
        activity?.let {
            val shareType = shareType
            val dialog = this.dialog
            val action = action

            sharing.let { sharing ->
                if (sharing is QqSharing) {
                    (activity as? QqSharing.ResultActivity)?.let { activity ->
                        LoggerHolder.log(
                            6,
                            LogTag.DEFAULT.name,
                            "qq share result set, q=activity:${activity.javaClass.simpleName}",
                            null,
                            "unknown_file",
                            "unknown_method",
                            0
                        )
                        // Only an activity that is a QqSharing.ResultActivity gets the sharing
                        // object as its listener; other activities skip this step.
                        activity.setIUListener(sharing)
                    }
                }
                // Each handler is given this callback along with the strongly held sheet and the
                // activity.
                sharing.setOnSuccess(ShareToOtherAppSuccess(
                    shareType,
                    dialog,
                    sharing,
                    this,
                    inMeeting,
                    action,
                    activity
                )).setOnCancel(ShareToOtherAppCancel(
                    this,
                    inMeeting,
                    action,
                    dialog,
                    activity
                )).setOnError(ShareToOtherAppError(
                    this,
                    sharing,
                    inMeeting,
                    action,
                    dialog,
                    activity
                )).share(activity)
            }
        }
    }

    internal fun statNotInstalled() {
        // Other shareFrom values report nothing here.
        if (dialog.shareFrom == 25 || dialog.shareFrom == 26) {
            if (shareType == 2) {
                Statistics.statSticky("e#file_more#wechat_not_installed#exposure", LinkedHashMap())
            } else if (shareType == 3) {
                Statistics.statSticky("e#file_more#wecom_not_installed#exposure", LinkedHashMap())
            }
        }
    }

    internal fun statShareResult(
        inMeeting: Boolean,
        success: Boolean,
        code: Int,
        message: String = ""
    ) {
        // Maps the sharing code to the reported app_name: 3 to 0, 4 to 1, 1 to 2, anything else to
        // -1; e.g. code 4 is sent as "1".
        val shareCode = when (code) {
            3 -> 0
            4 -> 1
            1 -> 2
            else -> -1
        }
        Statistics.stat(
            "meeting_invite_result",
            mapOf(
                "result" to if (success) "1" else "0",
                "app_name" to shareCode.toString(),
                "message" to message,
                "in_meeting" to (if (!inMeeting) "0" else "1"),
            )
        )
        // The general result event above is always sent; this extra event fires only for failures
        // from shareFrom 25 or 26 with shareType 2 or 3.
        if (!success && (dialog.shareFrom == 25 || dialog.shareFrom == 26)) {
            if (shareType == 2) {
                Statistics.stat("e#file_more#wechat_share_failed#exposure", LinkedHashMap())
            } else if (shareType == 3) {
                Statistics.stat("e#file_more#wecom_share_failed#exposure", LinkedHashMap())
            }
        }
    }
}
