/*
 * Formats meeting times and dates into Spannables through a TimeFormatter and a WeekDateFormatter,
 * each built lazily on first use and reused after that, and converts a Date to epoch milliseconds.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.text.Spannable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object MeetingItemFormat {

    private val timeFormatLazy = lazy {
        TimeFormatter()
    }
    private val dateFormatLazy = lazy {
        WeekDateFormatter()
    }

    private fun getTimeFormat() = timeFormatLazy.value

    private fun getDateFormat() = dateFormatLazy.value

    fun formatTime(value: String): Spannable {
        return getTimeFormat().toSpannable(value, "")
    }

    fun formatDate(value: String): Spannable {
        return getDateFormat().toSpannable(value, "")
    }

    /**
     * The time zone does not change the result, because a Date already holds epoch milliseconds
     * and the calendar hands back that same instant.
     */
    fun toEpochMillis(date: Date, timeZone: String): Long? {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        calendar.time = date
        return calendar.time.time
    }
}
