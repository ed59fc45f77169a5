package com.tencent.wemeet.sdk.util

import java.util.Calendar

object CalendarUtil {
    /**
     * A new calendar at the current time, in the default time zone and locale.
     */
    fun getCurrentCalendar(): Calendar = Calendar.getInstance()
}
