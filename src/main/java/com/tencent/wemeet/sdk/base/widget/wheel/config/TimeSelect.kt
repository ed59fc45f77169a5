package com.tencent.wemeet.sdk.base.widget.wheel.config

import java.util.Calendar

/**
 * What the schedule form's picker works on. In time mode the wheels pick a begin time between
 * [startDate] and [endDate]; otherwise they pick a duration after [beginCalendar], whose end must
 * lie between [endMinCalendar] and [endMaxCalendar].
 */
class TimeSelect {
    var isTimeMode: Boolean = true
    var beginCalendar: Calendar = Calendar.getInstance()
    var startDate: Calendar = Calendar.getInstance()
    var endDate: Calendar = Calendar.getInstance()
    var endCalendar: Calendar = Calendar.getInstance()
    var endMinCalendar: Calendar = Calendar.getInstance()
    var endMaxCalendar: Calendar = Calendar.getInstance()

    /**
     * Added to the picked end in duration mode, in milliseconds.
     */
    var durationOffset: Long = 0L
}
