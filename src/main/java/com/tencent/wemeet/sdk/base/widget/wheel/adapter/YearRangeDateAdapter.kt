/*
 * Offers every day from January 1 of startYear through December 31 of endYear as a wheel item,
 * labelled with a localized month-day and weekday. Items are spaced in fixed 24-hour steps from a
 * noon anchor. initDate converts a year, month and day into the matching item index and logs the
 * result.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.adapter

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.tencent.wemeet.sdk.util.log.logInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @param startYear begin year (inclusive)
 * @param endYear last year (inclusive)
 *
 * displayFormat "MonthDay(Week)"
 * day is enough, no need to show time
 */
public class YearRangeDateAdapter(
    private val context: Context,
    startYear: Int,
    endYear: Int,
    timeZone: TimeZone
) : WheelAdapter<Any> {

    private val tmpDate = Date()
    private val debugInfo = HashMap<String, String>() // for us to debug origin item index and titles
    private val calendar: Calendar
    private val mStartTime: Long
    private val itemCount: Int
    private val simpleDateFormat: SimpleDateFormat
    private val weekdayDateFormat: SimpleDateFormat

    init {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleList.getDefault()
            .get(0) else Locale.getDefault()
        // set() fills in the year, month, day, hour and minute, giving noon on January 1. Seconds
        // and milliseconds keep whatever getInstance gave the calendar.
        calendar = Calendar.getInstance(locale).apply {
            this.timeZone = timeZone
            set(startYear, 0, 1, 12, 0)
        }
        mStartTime = calendar.timeInMillis
        debugInfo["startTime"] = mStartTime.toString()
        debugInfo["startDate"] = calendar.toString()
        // Month 11 is December in Calendar's zero-based months. A single 365-day year gives index
        // 364, so the count is 365.
        itemCount = dayIndexOf(endYear, 11, 31) + 1

        val desiredDateTemplate = "MMMdd"
        val bestDateTemplate = DateFormat.getBestDateTimePattern(locale, desiredDateTemplate)
        simpleDateFormat = SimpleDateFormat(bestDateTemplate, locale)
        simpleDateFormat.timeZone = timeZone
        weekdayDateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "E"), locale)
        weekdayDateFormat.timeZone = timeZone
    }

    /**
     * day is enough, no need to show time
     */
    override fun getItem(index: Int): Any = formatItem(index)

    override fun getItemsCount(): Int = itemCount

    /**
     * @return itemIndex in wheel
     */
    public fun initDate(year: Int, month: Int, dayOfMonth: Int): Int {
        val itemIndex = dayIndexOf(year, month, dayOfMonth)
        debugInfo["inputDate"] = "$year/$month/$dayOfMonth"
        // After dayIndexOf runs, this records the input date's instant, not the start time.
        debugInfo["currentTime"] = calendar.timeInMillis.toString()
        debugInfo["currentIndex"] = itemIndex.toString()
        debugInfo["outputDate"] = formatItem(itemIndex)
        logInfo("TimePicker init Date:${debugInfo}")
        return itemIndex
    }

    private fun dayIndexOf(year: Int, month: Int, dayOfMonth: Int): Int {
        // This changes only the year, month and day, so the calendar keeps the noon hour from
        // init. It also leaves the shared calendar at the input date.
        calendar.set(year, month, dayOfMonth)
        // The six-hour allowance absorbs a one-hour daylight-saving shift. For example, a date ten
        // days after the start gives index 10 even if the real gap is 239 hours.
        return (((calendar.timeInMillis - mStartTime + 6 * DateUtils.HOUR_IN_MILLIS) / DateUtils.DAY_IN_MILLIS).toInt())
    }

    /**
     * Fixed 24-hour steps from noon stay on the intended date across one-hour daylight-saving
     * shifts.
     */
    override fun getItemTimeMillis(index: Int): Long = mStartTime + index * DateUtils.DAY_IN_MILLIS

    public fun formatItem(index: Int): String {
        val time = mStartTime + index * DateUtils.DAY_IN_MILLIS
        tmpDate.time = time
        return simpleDateFormat.format(tmpDate) + " " + weekdayDateFormat.format(tmpDate)
    }
}
