/*
 * Reacts to the prop bound in InviteActionSheet by choosing the app type, setting a matching title
 * and app list on the sheet, and showing it. ShareType holds the action codes that the sheet's
 * items carry and that onItemClick switches on.
 */
package com.tencent.wemeet.module.invite.view

import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.util.CalendarHelper
import com.tencent.wemeet.sdk.util.EmailHelper
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.util.SmsHelper

class InviteActionSheetPropHandler(
    private val sheet: InviteActionSheet,
    private val activity: BaseActivity
) : StatefulViewModel.PrimitivePropChangedHandler {
    override fun handlePropChanged(newValue: Variant.Primitive, oldValue: Variant.Primitive) {
        sheet.type = sheet.resolveType(activity, newValue.asBoolean())
        // ShareType.None (0) falls into the else branch, so a device with no matching app still
        // gets the SMS title and the SMS app list.
        val items = when (sheet.type) {
            ShareType.TypeEmail -> {
                sheet.setTitle(activity.getString(R.string.tmsdk_schedule_email_application))
                val apps = EmailHelper.getEmailApps(activity)
                PrivateWeworkController.buildShareItems(activity, apps, ShareType.TypeEmail)
            }
            ShareType.TypeCalendar -> {
                sheet.setTitle(activity.getString(R.string.tmsdk_schedule_calendar_application))
                val apps = CalendarHelper.getCalendarApps(activity)
                PrivateWeworkController.buildShareItems(activity, apps, ShareType.TypeCalendar)
            }
            else -> {
                sheet.setTitle(activity.getString(R.string.tmsdk_schedule_sms_application))
                val apps = SmsHelper.getSmsApps(activity)
                PrivateWeworkController.buildShareItems(activity, apps, ShareType.TypeSms)
            }
        }

        sheet.setItems(items)
        // Called on every prop change, not only the first.
        sheet.show()
    }
}

internal object ShareType {
    const val TypeCalendar = 24
    const val TypeEmail = 25
    const val TypeSms = 26
    /**
     * Returned by resolveType when no app of any kind is found.
     */
    const val None = 0
}
