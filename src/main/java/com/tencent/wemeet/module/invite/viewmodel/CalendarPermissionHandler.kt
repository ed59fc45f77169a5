/*
 * Answers a prop change from the view model with a calendar permission result. The new map is
 * copied, a "granted" flag is put on it, and the map goes back through viewModel.handle with
 * action 507839960. When the permission is already held, the flag is true at once. Otherwise the
 * context must resolve to a BaseActivity, which shows a settings dialog whose answer becomes the
 * flag; any other context yields false.
 */
package com.tencent.wemeet.module.invite.viewmodel

import android.content.Context
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.meeting.settings.calendar.CalendarPermissionManager
import com.tencent.wemeet.sdk.util.AppNameHelper

class CalendarPermissionHandler internal constructor(private val viewModel: AfterScheduleViewModel, private val context: Context) :
    StatefulViewModel.MapPropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Map, oldValue: Variant.Map) {
        // 回调申请最新的的权限结果
        val message = newValue.copy()
        if (CalendarPermissionManager.checkHasCalendarPermission()) {
            message["granted"] = true
            // reports the calendar permission result to the view model
            viewModel.handle(507839960, message)
        } else {
            val activity = context.asActivity()
            // Without a BaseActivity no dialog can be shown, so the view model still gets an
            // answer, with false.
            if (activity is BaseActivity) {
                val value = AppNameHelper.getAppName(activity)
                // The rationale string takes the app name as its format argument.
                val rationale = activity.getString(R.string.tmsdk_use_calendar_permission_setting_rationale, value)
                val title = activity.getString(R.string.tmsdk_use_calendar_permission_setting)

                CalendarPermissionManager.showPermissionDialog(activity, rationale, title) { granted: Boolean ->
                    message["granted"] = granted
                    viewModel.handle(507839960, message)
                }
            } else {
                message["granted"] = false
                viewModel.handle(507839960, message)
            }
        }
    }
}
