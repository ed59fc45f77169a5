/*
 * Callback for a failed share. It logs the exception, then branches on its error code. For the
 * not-installed code, it picks a toast naming the missing app from the concrete sharing class and
 * counts the case through the tracker. Otherwise it toasts the sharing object's failure text or a
 * default message. Both paths then report a failed result carrying the exception's message and
 * close the sharing activity.
 */
package com.tencent.wemeet.module.invite.view

import android.app.Activity
import android.widget.Toast
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.mvvm.context
import com.tencent.wemeet.sdk.auth.R
import com.tencent.wemeet.sdk.sharing.SharingException
import com.tencent.wemeet.sdk.sharing.WebpageSharing
import com.tencent.wemeet.sdk.sharing.impl.QqSharing
import com.tencent.wemeet.sdk.sharing.impl.QzoneSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareParamsSheetSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareQrSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareSheetSharing
import com.tencent.wemeet.sdk.sharing.impl.WeChatAppSharing
import com.tencent.wemeet.sdk.sharing.impl.WeChatFileSharing
import com.tencent.wemeet.sdk.sharing.impl.WeWorkFileSharing
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class ShareToOtherAppError(
    private val tracker: MeetingShareCallback,
    private val sharingResult: WebpageSharing,
    private val fromPanel: Boolean,
    private val action: Int,
    private val sheet: MeetingSharingActionSheet,
    private val activity: Activity
) : (SharingException) -> Unit {
    override fun invoke(exception: SharingException) {
        onSharingError(exception)
    }

    private fun onSharingError(exception: SharingException) {
        LoggerHolder.log(
            4, LogTag.DEFAULT.name, exception.errorMessage,
            null, "unknown_file", "unknown_method", 0
        )
        // error code 3: the target app is not installed
        if (exception.errorCode == 3) {
            // Matching is by exact runtime class name, so a subclass of one of these types reaches
            // the else branch and throws, and then no result is reported and the activity is not
            // closed.
            val toastTextId = when (exception.webpageSharing::class.java.name) {
                QqSharing::class.java.name -> R.string.tmsdk_qq_not_installed
                // The first matching branch wins, so Qzone sharing shows the QQ not-installed
                // text.
                QzoneSharing::class.java.name -> R.string.tmsdk_qq_not_installed
                ShareQrSharing::class.java.name -> R.string.tmsdk_wechat_not_installed
                ShareSheetSharing::class.java.name -> R.string.tmsdk_wechat_not_installed
                WeChatFileSharing::class.java.name -> R.string.tmsdk_wechat_not_installed
                ShareParamsSheetSharing::class.java.name -> R.string.tmsdk_wework_not_installed
                QzoneSharing::class.java.name -> R.string.tmsdk_wework_not_installed
                WeWorkFileSharing::class.java.name -> R.string.tmsdk_wework_not_installed
                WeChatAppSharing::class.java.name -> R.string.tmsdk_wechat_not_installed
                else -> throw IllegalArgumentException("unknown sharing type: ${exception.webpageSharing}")
            }
            Toast.makeText(AppContextHolder.instance.appContext, toastTextId, Toast.LENGTH_SHORT).show()
            // Only the not-installed path increments this counter; the other path skips it.
            tracker.statNotInstalled()
        } else {
            // -1 means no custom text, so the default message is used
            val errorTextID =
                if (sharingResult.failureCode == -1) com.tencent.wemeet.module.base.R.string.tmsdk_meeting_sharing_error else sharingResult.failureCode
            // The log message is resolved through the sheet's view context, while the toast uses
            // the application context.
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "share meeting onError for acton ${
                    sheet.view.context.getString(errorTextID)
                }",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            Toast.makeText(
                AppContextHolder.instance.appContext, errorTextID, Toast.LENGTH_SHORT
            ).show()
        }
        // Runs on both branches; the reason passed is the raw exception message, not the toast
        // text.
        tracker.statShareResult(
            fromPanel, false, action, exception.errorMessage
        )
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "share meeting onError for action $action",
            null, "unknown_file", "unknown_method", 0
        )
        // Closing comes after the toast and the result report on both branches.
        sheet.closeSharingActivity(activity)
    }
}
