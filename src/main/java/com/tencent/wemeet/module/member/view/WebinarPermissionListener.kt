/*
 * Implements MembersController for the member dialog. showPermissions moves the dialog's bottom
 * sheet to the webinar permissions panel. The user joined, left, changed, updated and info
 * callbacks change no state and only log their arguments when SDK logging is enabled.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.inmeeting.view.webinar.MembersController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WebinarPermissionListener(private val fragment: MeetingUsersDialogFragment) : MembersController {

    override fun showPermissions() {
        fragment.getBottomSheet().navigateToPanel(R.id.panelWebinarPermissions)
    }

    override fun onUserUpdated(userIndex: Variant, index: Int) {
        // The index parameter is not part of the logged message; only userIndex is.
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "userIndex = $userIndex", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onUserJoined(userIndex: Variant) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "userIndex = $userIndex", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onUserLeft(userIndex: Variant) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "userIndex = $userIndex", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onUserChanged(userIndex: Variant) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "userIndex = $userIndex", null, "unknown_file", "unknown_method", 0)
        }
    }

    override fun onUserInfoReceived(userInfo: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            // Logs the fragment's dialog with the info, and the dialog may be null when the dialog
            // has not been created.
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "dialog = ${fragment.dialog}, user_info = $userInfo", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
