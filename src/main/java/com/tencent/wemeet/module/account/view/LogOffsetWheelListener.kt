/*
 * Sets the end time to the picked date plus offset milliseconds, pulling the start time back to
 * the pick if it was later.
 */
package com.tencent.wemeet.module.account.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Date

class LogOffsetWheelListener(private val offset: Int, private val uploadLogView: UploadLogView) : OnTimeSelectListener {
    override fun onTimeChanged(date: Date, v: View) {
        // Saved before date is shifted in place, so the start check uses the unshifted pick.
        val startTime = date.time
        date.time = date.time + offset
        uploadLogView.endTime.time = date
        uploadLogView.binding.endTimeItem.setDescText(uploadLogView.formatEndTime(date))
        if (uploadLogView.startTime.timeInMillis > startTime) {
            uploadLogView.startTime.timeInMillis = startTime
            uploadLogView.binding.startTimeItem.setDescText(uploadLogView.formatTime(uploadLogView.startTime.time))
        }
    }
}
