package com.tencent.wemeet.module.schedulemeeting.view

import java.util.Date

/**
 * Takes the begin time (seconds) and duration (milliseconds) that the time-select view's model
 * settles on into the form.
 */
internal class TimeValidChangedListener(private val view: ScheduleRefactorView) : ViewTreeLayoutListener {
    override fun onBeginTimeChanged(beginTime: Long) {
        view.beginCalendar.time = Date(beginTime * 1000)
    }

    override fun onDurationChanged(duration: Long) {
        view.durationTime = duration
    }
}
