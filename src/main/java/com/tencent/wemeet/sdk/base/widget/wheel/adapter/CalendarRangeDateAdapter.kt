/*
 * Backs a date wheel with one item for each calendar day from startCalendar's instant through
 * endCalendar. The item count is fixed once in init. itemTime and formatItem both reset the shared
 * calendar to startCalendar before stepping forward, so the result for an index does not depend on
 * earlier calls. Each label is a locale-chosen month-day pattern followed by the weekday, or a
 * localized "today" string when the item falls on the current day.
 */
package com.tencent.wemeet.sdk.base.widget.wheel.adapter

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.CalendarUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 显示: 12 April, 13 Sun
 */
public class CalendarRangeDateAdapter(
    private val context: Context,
    private val startCalendar: Calendar,
    private val endCalendar: Calendar,
    timeZone: TimeZone
) : WheelAdapter<Any> {
    private val tmpDate = Date()
    private val debugInfo = HashMap<String, String>()
    private val calendar: Calendar
    private val itemCount: Int
    private val simpleDateFormat: SimpleDateFormat
    private val weekdayDateFormat: SimpleDateFormat

    init {
        // On API 24 and above, the first entry of the user's locale list is used; older releases
        // fall back to the default locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleList.getDefault()
            .get(0) else Locale.getDefault()
        calendar = Calendar.getInstance(locale).apply {
            this.timeZone = timeZone
            timeInMillis = startCalendar.timeInMillis
        }
        debugInfo["startTime"] = startCalendar.timeInMillis.toString()
        debugInfo["startDate"] = calendar.toString()
        // The +1 makes the range inclusive, so a start and end on the same day still give one
        // item.
        itemCount = spanDays() + 1

        val desiredDateTemplate = "MMMdd"
        val bestDateTemplate = DateFormat.getBestDateTimePattern(locale, desiredDateTemplate)
        simpleDateFormat = SimpleDateFormat(bestDateTemplate, locale)
        simpleDateFormat.timeZone = timeZone
        weekdayDateFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "E"), locale)
        weekdayDateFormat.timeZone = timeZone
    }

    override fun getItem(index: Int): Any = formatItem(index)

    override fun getItemsCount(): Int = itemCount

    private fun spanDays(): Int {
        // Six hours are added before the whole-day division, so a gap slightly short of full days
        // still counts. For example, 47 hours gives (47+6)/24 = 2, while 17 hours gives 23/24 = 0.
        return (((endCalendar.timeInMillis - startCalendar.timeInMillis + 6 * DateUtils.HOUR_IN_MILLIS) / DateUtils.DAY_IN_MILLIS).toInt())
    }

    /**
     * Steps are calendar days from startCalendar's instant, matching formatItem.
     */
    override fun getItemTimeMillis(index: Int): Long = itemTime(index)

    private fun itemTime(index: Int): Long {
        calendar.timeInMillis = startCalendar.timeInMillis
        // Adding DAY_OF_YEAR steps calendar days in the adapter's time zone, so a 23- or 25-hour
        // day keeps the same wall-clock time, and the step rolls over into the next year.
        calendar.add(Calendar.DAY_OF_YEAR, index)
        return calendar.timeInMillis
    }

    public fun formatItem(index: Int): String {
        val time = itemTime(index)
        tmpDate.time = time

        val currentCalendar = CalendarUtil.getCurrentCalendar()
        val todayDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR)
        val todayYear = currentCalendar.get(Calendar.YEAR)

        // The same calendar object first supplies today's day and year, then is moved to the
        // item's instant. Both values are therefore read under one time zone.
        currentCalendar.timeInMillis = tmpDate.time

        val timeString = if (currentCalendar.get(Calendar.DAY_OF_YEAR) - todayDayOfYear == 0 &&
            currentCalendar.get(Calendar.YEAR) == todayYear) {
            // today
            context.getString(R.string.tmsdk_core_wheel_date_today_title)
        } else {
            // A no-break space keeps the date and the weekday together when the text wraps.
            simpleDateFormat.format(tmpDate) +
                "\u00A0" +
                weekdayDateFormat.format(tmpDate)
        }
        return timeString
    }
}
