package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Date

/**
 * The duration picker's confirm: it reports the meeting's end, and the time from the begin to it
 * (in milliseconds) becomes the duration.
 */
internal class DurationSelectListener(private val view: ScheduleRefactorView) : OnTimeSelectListener {
    override fun onTimeChanged(date: Date, v: View) {
        view.onDurationSelected(date.time - view.beginCalendar.timeInMillis)
    }
}
