package com.tencent.wemeet.sdk.util

import android.content.Context
import java.util.Calendar

object CalendarUtil {
    /**
     * A new calendar at the current time, in the default time zone and locale.
     */
    fun getCurrentCalendar(): Calendar = Calendar.getInstance()

    /**
     * Whether the device has a calendar app that meetings can be added to.
     */
    fun isCalendarAvailable(context: Context): Boolean = CalendarHelper.hasCalendarApp(context)
}
