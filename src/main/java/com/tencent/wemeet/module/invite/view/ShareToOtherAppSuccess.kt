/*
 * Callback for a completed share: it decides whether to show a success toast, picks the toast text
 * from the sharing object's success code or a default, logs the outcome, reports a successful
 * result to the tracker and closes the sharing activity.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import android.widget.Toast
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.context
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.WeChatFileSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ShareToOtherAppSuccess(
    private val shareType: Int,
    private val sheet: MeetingSharingActionSheet,
    private val sharingResult: WebpageSharing,
    private val tracker: MeetingShareCallback,
    private val fromPanel: Boolean,
    private val action: Int,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // share types 2 and 10 show no toast, unless the share comes from source 25 or 26
        val isNotShowToast =
            (shareType == 2 || shareType == 10)
                    && (sheet.shareFrom != 25 && sheet.shareFrom != 26)
        // Used only in the log line below; it does not affect the toast decision.
        val isWeChatFileSharing = sharingResult is WeChatFileSharing
        // -1 means no custom text, so the default message is used
        val toastTextId =
            if (sharingResult.successCode == -1) R.string.tmsdk_meeting_sharing_success else sharingResult.successCode
        val text = sheet.view.context.resources.getText(
            toastTextId
        )
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "share meeting onComplete for acton ${
                sheet.view.context.getString(toastTextId)
            } content:${text} isNotShowToast:$isNotShowToast isWeChatFileSharing:$isWeChatFileSharing",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if (!isNotShowToast) {
            Toast.makeText(AppContextHolder.instance.appContext, toastTextId, Toast.LENGTH_SHORT)
                .show()
        }
        // The result is reported as a success whether or not a toast was shown.
        tracker.statShareResult(fromPanel, true, action)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "share meeting onComplete for action $action ,shareType:$shareType",
            null, "unknown_file", "unknown_method", 0
        )
        sheet.closeSharingActivity(activity)
    }
}
