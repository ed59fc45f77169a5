/*
 * Click handler for the begin-time row. Each click builds a new wheel picker on the shared
 * timeBuilder of scheduleRefactorView and sets it up as a cyclic begin-time wheel. It hooks the
 * view's time-select listener to the picker's change events. It then marks the shared selection
 * state as a begin-time pick and shows the picker anchored to wmMeetingBeginTime.
 * MeetingDurationClickHandler writes the same builder and selection state, so whichever handler
 * ran last decides their contents.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeChangeListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.AlignModel.AlignEnd
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.AlignModel.AlignStart
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.DividerType
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.WheelType

internal class BeginTimeClickHandler(private val scheduleRefactorView: ScheduleRefactorView) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(v: View) {
        // A fresh builder replaces the previous one on every click, so settings that
        // MeetingDurationClickHandler applied, such as its dismiss listener or item size, do not
        // carry over to this picker.
        scheduleRefactorView.timeBuilder = TimePickerBuilder(scheduleRefactorView.context)
        scheduleRefactorView.timeBuilder.setVisibleItemCount(8)
        scheduleRefactorView.timeBuilder.setCyclic(true)
        scheduleRefactorView.timeBuilder.setLineSpacing(2.5f)
        scheduleRefactorView.timeBuilder.setWheelType(WheelType.ScheduleBeginTime)
        scheduleRefactorView.timeBuilder.setDividerType(DividerType.RECT)
        scheduleRefactorView.timeBuilder.setAlignModels(
            arrayListOf(
                AlignEnd, AlignEnd, AlignEnd,
                AlignEnd, AlignStart, AlignStart, AlignEnd,
            )
        )
        scheduleRefactorView.timeBuilder.setDisplayCount(5)
        scheduleRefactorView.timeBuilder.setLabels(
            null, null, null,
            scheduleRefactorView.context.getString(R.string.tmsdk_pickerview_hours),
            scheduleRefactorView.context.getString(R.string.tmsdk_pickerview_minutes),
            null
        )
        scheduleRefactorView.timeBuilder.setTextSize(16)
        scheduleRefactorView.timeBuilder.setBackgroundColor(
            scheduleRefactorView.getColor(
                R.color.tmsdk_meeting_detail_background_color
            )
        )
        // The nullable cast lets a null listener through, but it throws ClassCastException if the
        // returned object does not implement OnTimeChangeListener.
        scheduleRefactorView.timeBuilder.setOnTimeChangeListener(scheduleRefactorView.getTimeSelectListener() as OnTimeChangeListener?)

        scheduleRefactorView.updateTimeSelectFor()
        // The flag is written after updateTimeSelectFor and on the object that getTimeSelectOf
        // returns at that point. showTimePickerFor then reads that same object.
        scheduleRefactorView.getTimeSelectOf().isBeginTimeSelect = true
        scheduleRefactorView.showTimePickerFor(
            scheduleRefactorView.binding.wmMeetingBeginTime,
            scheduleRefactorView.getTimeSelectOf()
        )
    }
}
