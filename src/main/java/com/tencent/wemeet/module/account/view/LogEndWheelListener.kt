/*
 * Caps a picked date at maxDate, stores it as the start time and keeps the end time at least one
 * hour later.
 */
package com.tencent.wemeet.module.account.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Date

class LogEndWheelListener(private val maxDate: Date, private val uploadLogView: UploadLogView) : OnTimeSelectListener {
    override fun onTimeChanged(date: Date, v: View) {
        if (date.time > maxDate.time) {
            date.time = maxDate.time
        }
        uploadLogView.startTime.time = date
        uploadLogView.binding.startTimeItem.setDescText(uploadLogView.formatTime(date))
        // One hour in ms: start 10:00 with end 10:30 moves end to 11:00; end 12:00 is left alone.
        val endTime: Long = date.time + 60 * 60 * 1000
        if (uploadLogView.endTime.timeInMillis < endTime) {
            uploadLogView.endTime.timeInMillis = endTime
            uploadLogView.binding.endTimeItem.setDescText(uploadLogView.formatEndTime(uploadLogView.endTime.time))
        }

    }
}
