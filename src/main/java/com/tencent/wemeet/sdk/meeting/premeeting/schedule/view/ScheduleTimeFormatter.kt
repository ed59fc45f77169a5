package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.text.Spannable
import android.text.SpannableString
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppGlobals
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The schedule form's begin-time texts, from "yyyy-MM-dd HH:mm:ss" strings in the meeting's zone.
 */
object ScheduleTimeFormatter {

    /**
     * The instant (ms) of [date] for a meeting in the zone [timeZoneId]; null when the zone is
     * not one this device knows.
     */
    fun getMeetingStartTimeStamp(date: Date, timeZoneId: String): Long? {
        val zone = TimeZone.getTimeZone(timeZoneId)
        if (zone.id != timeZoneId) {
            return null
        }
        return date.time
    }

    /** The month and day, then the clock time: e.g. "06/18 09:30". */
    fun getLabelValue(time: String): Spannable =
        SpannableString(WeekDateFormatter().formatDate(time) + " " + TimeFormatter().formatDate(time))

    /** A hint after the label when the date is today; otherwise empty. */
    fun getDateLaterOrTodayHints(time: String): CharSequence {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        return if (time.startsWith(today)) {
            AppGlobals.application.getString(R.string.tmsdk_core_wheel_date_today_title)
        } else {
            ""
        }
    }
}
