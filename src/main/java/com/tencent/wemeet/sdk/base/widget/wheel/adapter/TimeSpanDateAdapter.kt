/*
 * Provides one wheel item per calendar day from beginTime through endTime, in the given time zone.
 * The first item, and any item in the same year as beginTime, uses a weekday-month-day pattern.
 * Later items in another year switch to a pattern that includes the year. calcDisplayOffset works
 * separately from the items: it measures a target instant against beginTime using a default-zone
 * calendar.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.adapter

import android.os.Build
import android.os.LocaleList
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 给定时间范围[beginTime, endTime]
 * 跨年的日期显示年份
 */
class TimeSpanDateAdapter(private val beginTime: Long, private val duration: Long, private val endTime: Long, timeZone: TimeZone) :
    WheelAdapter<Any> {
    private val tmpDate = Date()
    private val calendar: Calendar
    private val mStartTime: Long
    private val itemCount: Int
    private val simpleDateFormat: SimpleDateFormat
    private val crossYearDateFormat: SimpleDateFormat

    init {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleList.getDefault()
            .get(0) else Locale.getDefault()
        calendar = Calendar.getInstance(locale).apply {
            this.timeZone = timeZone
            time = Date(beginTime)
        }
        // Equals beginTime; this is the anchor that itemTime resets to on every call.
        mStartTime = calendar.timeInMillis
        itemCount = spanDays() + 1
        // The best-pattern lookup reorders these fields to suit the locale; the "E" adds the
        // weekday.
        val desiredDateTemplate = "EMMMdd"
        val bestDateTemplate = DateFormat.getBestDateTimePattern(locale, desiredDateTemplate)
        simpleDateFormat = SimpleDateFormat(bestDateTemplate, locale)
        simpleDateFormat.timeZone = timeZone
        crossYearDateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMddyyyy"), locale)
        crossYearDateFormat.timeZone = timeZone
    }

    override fun getItem(index: Int): Any {
        return formatItem(index)
    }

    override fun getItemsCount(): Int = itemCount

    private fun spanDays(): Int {
        // This moves the shared calendar to endTime. It is harmless because itemTime always resets
        // it to mStartTime before use.
        calendar.time = Date(endTime)
        // Uses the same six-hour allowance as a whole-day division, so a range a little under N
        // days still counts N days.
        return (((calendar.timeInMillis - mStartTime + 6 * DateUtils.HOUR_IN_MILLIS) / DateUtils.DAY_IN_MILLIS).toInt())
    }

    public fun calcDisplayOffset(otAt: Long): Int {
        // Calendar.getInstance() uses the default time zone, not the adapter's zone.
        val utcBeginCalendar: Calendar = Calendar.getInstance()
        utcBeginCalendar.timeInMillis = beginTime
        val utcBeginMonth = utcBeginCalendar.get(Calendar.DAY_OF_YEAR)
        val utcBeginYear = utcBeginCalendar.get(Calendar.YEAR)
        // When otAt is 0, the target is beginTime plus duration.
        utcBeginCalendar.timeInMillis = if (otAt == 0L) beginTime + duration else otAt
        val utcEndDay = utcBeginCalendar.get(Calendar.DAY_OF_YEAR)
        val utcEndYear = utcBeginCalendar.get(Calendar.YEAR)
        // Within one year this returns the day-of-year difference. Across years it returns only
        // the year difference: a begin date two days before year end and a target one day into the
        // next year give 1, not 3.
        return if (utcEndYear - utcBeginYear == 0) utcEndDay - utcBeginMonth else (utcEndYear - utcBeginYear)
    }
    /**
     * Steps are calendar days from mStartTime, matching the items formatFormat produces.
     */
    override fun getItemTimeMillis(index: Int): Long = itemTime(index)

    private fun itemTime(index: Int): Long {
        calendar.timeInMillis = mStartTime
        calendar.add(Calendar.DAY_OF_YEAR, index)
        return calendar.timeInMillis
    }

    public fun formatItem(index: Int): String {
        val time = itemTime(index)
        tmpDate.time = time
        // The year comparison uses the adapter's time zone. The first item always takes the
        // short pattern with weekday; later items in another year take the year pattern, which has
        // no weekday.
        val beginCalendar: Calendar = Calendar.getInstance(calendar.timeZone)
        beginCalendar.timeInMillis = beginTime
        val beginYear = beginCalendar.get(Calendar.YEAR)

        val currentCalendar: Calendar = Calendar.getInstance(calendar.timeZone)
        currentCalendar.timeInMillis = tmpDate.time
        // 与开始时间不同年份时（首项除外）显示带年份的格式
        if (currentCalendar.get(Calendar.YEAR) - beginYear == 0 || index == 0) {
            return simpleDateFormat.format(tmpDate)
        } else {
            return crossYearDateFormat.format(tmpDate)
        }
    }

    companion object {
        private val shanghaiTimeZone: TimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    }
}
