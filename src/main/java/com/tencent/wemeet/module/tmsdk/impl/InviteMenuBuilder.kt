/*
 * Builds the rows of an invite and share menu as NavigationItem lists. The first createMenuLists
 * overload creates a new pair of rows: the first is empty, and the second holds a copy entry, with
 * a phone-invite entry placed ahead of it in a meeting. The second overload adds entries in place
 * to rows it is given. It may add contacts and another entry to the first row, and message, email,
 * calendar and QR entries to the second, each gated by flags and by whether a matching app is
 * found. It returns the same array it received.
 */
package com.tencent.wemeet.module.tmsdk.impl

import android.content.Context
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.EmailHelper
import com.tencent.wemeet.sdk.util.CalendarHelper
import com.tencent.wemeet.sdk.util.MenuProvider
import com.tencent.wemeet.sdk.util.SmsHelper
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.webview.NavigationItem

class InviteMenuBuilder : MenuProvider {
    override fun createMenuLists(
        context: Context,
        isInMeeting: Boolean,
        enableInvite: Boolean,
        enableShare: Boolean,
    ): Array<MutableList<NavigationItem>> {
        // This overload leaves the first row empty.
        val firstRow = mutableListOf<NavigationItem>()
        val secondRow = mutableListOf<NavigationItem>()
        // The copy text depends on enableInvite; the icon and id 22 are the same either way.
        secondRow.add(
            PrivateWeworkController.createNavigationItem(
                context.getString(
                    if (enableInvite) {
                        R.string.tmsdk_invite_member_second_row_copy_live_info
                    } else {
                        R.string.tmsdk_share_copy_invite
                    },
                ),
                R.drawable.tmsdk_action_icon_copyinvitation_default_new,
                true,
                22,
            ),
        )
        if(isInMeeting) {
            // Index 0 puts the phone invite before the copy item, giving [phone, copy] in a
            // meeting and [copy] otherwise.
            secondRow.add(0, PrivateWeworkController.createNavigationItem(context.getString(R.string.tmsdk_invite_member_second_row_phone_invite),
                    R.drawable.tmsdk_action_icon_phoneinvitation_default, true, 23))
        }
        return arrayOf(firstRow, secondRow)
    }

    override fun createMenuLists(
        context: Context,
        isInMeeting: Boolean,
        isLogined: Boolean,
        enableWhiteboard: Boolean,
        enableCalendar: Boolean,
        isShowLiveLink: Boolean,
        list: Array<MutableList<NavigationItem>>?,
        isNeedDisableMenu: Boolean,
        isWeIpadWhiteboardOpened: Boolean,
    ): Array<MutableList<NavigationItem>>? {
        // A null or empty array is returned unchanged, since there is no row to add to.
        if (list == null) {
            return list;
        }
        if (list.isEmpty()) {
            return list;
        }
        val firstRow = list[0]
        // Contacts is inserted at the front of the first row, while the logged-in entry below is
        // appended at the end.
        if (enableWhiteboard) {
            firstRow.add(0, PrivateWeworkController.createNavigationItem(context.getString(R.string.tmsdk_invite_member_first_row_contacts),
                R.drawable.tmsdk_action_icon_contacts_default, true, 9))
        }
        if (isLogined) {
            firstRow.add(PrivateWeworkController.createNavigationItem(context.getString(R.string.tmsdk_invite_member_first_row_mra), R.drawable.tmsdk_action_icon_mra_default, true, 8))
        }

        // The second row is optional; with a one-row array, only the first row changes.
        if (list.size > 1) {
            val secondRow = list[1]
            val messageApps = SmsHelper.getSmsApps(context)
            // Only the first app found is used, and only when isShowLiveLink is set; its label is
            // then overwritten with the invite text.
            if (messageApps.isNotEmpty() && isShowLiveLink) {
                val actionMessage = PrivateWeworkController.createAppNavigationItem(context, messageApps[0], R.drawable.tmsdk_action_icon_sendmessages_default_new, true, 26)
                actionMessage.label = context.getString(R.string.tmsdk_invite_member_to_meeting_by_msg)
                secondRow.add(actionMessage)
            }
            val mailApps = EmailHelper.getEmailApps(context)
            if (mailApps.isNotEmpty() && isShowLiveLink) {
                val actionEmail = PrivateWeworkController.createAppNavigationItem(context, mailApps[0], R.drawable.tmsdk_action_icon_sendemail_defualt_new, true, 25)
                actionEmail.label = context.getString(R.string.tmsdk_invite_member_to_meeting_by_email)
                secondRow.add(actionEmail)
            }
            // Calendar apps are looked up only when both flags allow it, while message and email
            // apps are always queried.
            if (enableCalendar && isShowLiveLink) {
                val calendarApps = CalendarHelper.getCalendarApps(context)
                if (calendarApps.isNotEmpty()) {
                    val actionCalendar = PrivateWeworkController.createAppNavigationItem(context, calendarApps[0], R.drawable.tmsdk_action_icon_addtocalendar_default_new, true, 24)
                    actionCalendar.label = context.getString(R.string.tmsdk_add_meeting_to_calendar)
                    secondRow.add(actionCalendar)
                }
            }
            if (isInMeeting) {
                secondRow.add(PrivateWeworkController.createNavigationItem(context.getString(R.string.tmsdk_invite_member_to_meeting_by_qr), R.drawable.tmsdk_action_icon_meeting_qr_new, true, 27))
            }
        }
        // With every flag on and one app of each kind, an in-meeting second row from the first
        // overload ends as [phone, copy, message, email, calendar, QR].
        return list
    }
}
