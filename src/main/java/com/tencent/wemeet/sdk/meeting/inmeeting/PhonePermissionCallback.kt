/*
 * Handles the phone permission request for the in-meeting screen. When the request is skipped, it
 * runs the activity's granted path, passing the resumeOnGrant flag it was built with, and then the
 * follow-up step. When a result arrives, it records the current time in the app settings whether
 * or not the permission was granted. The dialog-shown and permission-checked callbacks only defer
 * to the interface defaults.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 权限申请回调
 */
class PhonePermissionCallback internal constructor(
    private val inMeetingActivity: InMeetingActivity,
    private val resumeOnGrant: Boolean
) : BaseActivity.PermissionCallback {
    override fun onDialogShown() {
        super.onDialogShown()
    }

    override fun onPermissionChecked(granted: Boolean) {
        super.onPermissionChecked(granted)
    }

    override fun onPermissionSkipped(permission: String) {
        // The granted handler runs first and the follow-up step second, so anything the follow-up
        // reads must already be set up by the granted handler.
        InMeetingActivity.onPhonePermissionGranted(inMeetingActivity,
            resumeOnGrant
        )
        InMeetingActivity.afterPhonePermissionGranted(inMeetingActivity)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "permission granted", null, "unknown_file",
            "unknown_method", 0)
    }

    override fun onPermissionResult(permission: String, granted: Boolean) {
        // Stores the wall-clock time in milliseconds under this key for every result, denied or
        // granted, and writes it asynchronously through apply.
        AppContextHolder.getAppContext().getAppSettings().edit()
            .putLong("wemeet_phone_permission_time", System.currentTimeMillis())
            .apply()
        LoggerHolder.log(3, LogTag.DEFAULT.name, "permission onDenied", null, "unknown_file",
            "unknown_method", 0)
    }
}
