package com.tencent.wemeet.sdk.meeting.settings.calendar

import com.tencent.wemeet.sdk.util.CalendarHelper

/**
 * What the home page asks of the calendar sync: whether it may write calendars, and a sync pass.
 */
object CalendarSyncController {

    fun checkHasCalendarPermission(): Boolean = CalendarSettingsManager.checkHasCalendarPermission()

    /**
     * Brings the sync choice in line with the device: without the permission sync turns off;
     * with it, the chosen calendars are matched against the device's current ones.
     */
    fun triggerSync() {
        if (!checkHasCalendarPermission()) {
            CalendarSettingsManager.setCalendarSyncEnabled(false)
            return
        }
        if (CalendarSettingsManager.isCalendarSyncEnabled()) {
            CalendarSettingsManager.saveAccounts(CalendarSettingsManager.processAccounts(CalendarHelper.getCalendarAccounts()))
        }
    }
}
