package com.tencent.wemeet.sdk.meeting.settings.calendar

import android.Manifest
import com.tencent.wemeet.module.settings.activity.PermissionResultCallback
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The calendar permission: whether it is held, and asking for it with a rationale (the setting
 * tips shown when it was denied for good), the answer handed to the callback.
 */
object CalendarPermissionManager {
    fun checkHasCalendarPermission(): Boolean = CalendarSettingsManager.checkHasCalendarPermission()

    fun showPermissionDialog(activity: BaseActivity, rationale: String, settingTips: String, callback: (Boolean) -> Unit) {
        activity.requestPermissionWithRationale(
            Manifest.permission_group.CALENDAR, rationale, settingTips,
            PermissionResultCallback(callback)
        )
    }
}
