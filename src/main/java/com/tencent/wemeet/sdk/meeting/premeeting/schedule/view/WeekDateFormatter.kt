/*
 * Turns a date string into month-and-day text with localized month and day suffixes. It takes
 * characters 5–6 as the month and 8–9 as the day, so the string must start in a yyyy-MM-dd shape.
 * Any exception is printed and logged, and the result is then an empty string.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.text.SimpleDateFormat

internal class WeekDateFormatter : DateFormatter() {
    override fun formatDate(time: String): String {
        try {
            // Example: "2024-03-07" yields "03" and "07", which are formatted as 03, the month
            // suffix, 07 and the day suffix.
            val dateMonth = time.substring(5, 7)
            val dateDay = time.substring(8, 10)
            val month = AppGlobals.application.getString(R.string.tmsdk_date_month)
            val day = AppGlobals.application.getString(R.string.tmsdk_date_day)
            // A leap year is supplied so that 29 February parses as itself; only month and day are shown.
            val front = SimpleDateFormat("yyyyMMdd").parse("2000" + dateMonth + dateDay)
            val formatter = SimpleDateFormat("MM${month}dd$day")
            return if (front != null) {
                formatter.format(front)
            } else ""
        } catch (e: Exception) {
            e.printStackTrace()
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
        }
        return ""
    }
}
