/*
 * Click handler for the meeting-duration row that opens a wheel picker for the duration rather
 * than the begin time. It rebuilds the shared timeBuilder on scheduleRefactorView with
 * duration-specific wheel type, labels, alignment and item size. The duration select listener is
 * registered for the picker's dismiss event, not for each change. The handler then marks the
 * shared selection state as a duration pick, seeds it with the current duration, shows the picker
 * at wmMeetingDuration and notifies the view model.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.wheel.builder.TimePickerBuilder
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeDismissListener
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.AlignModel.AlignCenter
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.AlignModel.AlignEnd
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.AlignModel.AlignStart
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.DividerType
import com.tencent.wemeet.sdk.base.widget.wheel.view.BaseWheelView.WheelType
import com.tencent.wemeet.sdk.util.DensityUtil

internal class MeetingDurationClickHandler(private val scheduleRefactorView: ScheduleRefactorView) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(v: View) {
        scheduleRefactorView.timeBuilder = TimePickerBuilder(scheduleRefactorView.context)
        scheduleRefactorView.timeBuilder.setCyclic(true)
        scheduleRefactorView.timeBuilder.setLabels(
            null,
            null,
            null,
            scheduleRefactorView.context.getString(R.string.tmsdk_schedule_meeting_hour_unit_title),
            scheduleRefactorView.context.getString(R.string.tmsdk_schedule_meeting_minutes_unit_title),
            null
        )

        scheduleRefactorView.timeBuilder.setWheelType(WheelType.ScheduleDuration)
        scheduleRefactorView.timeBuilder.setVisibleItemCount(6)
        scheduleRefactorView.timeBuilder.setTextSize(16)
        scheduleRefactorView.timeBuilder.setAlignModels(
            arrayListOf(
                AlignCenter, AlignEnd, AlignEnd,
                AlignEnd, AlignStart, AlignStart, AlignEnd,
            )
        )
        scheduleRefactorView.timeBuilder.setDisplayCount(5)
        scheduleRefactorView.timeBuilder.setItemSize(
            DensityUtil.dp2px(com.tencent.wemeet.module.base.R.dimen.tmsdk_schedule_common_item_size)
        )
        scheduleRefactorView.timeBuilder.setDividerType(DividerType.RECT)
        scheduleRefactorView.timeBuilder.setBackgroundColor(
            scheduleRefactorView.getColor(
                com.tencent.wemeet.module.base.R.color.tmsdk_meeting_detail_background_color
            )
        )
        // Unlike the begin-time picker, this one delivers its result on dismiss. The nullable cast
        // throws ClassCastException if the returned object does not implement
        // OnTimeDismissListener.
        scheduleRefactorView.timeBuilder.setOnTimeDismissListener(scheduleRefactorView.getDurationSelectListenerOf() as OnTimeDismissListener?)
        scheduleRefactorView.updateTimeSelectFor(true)
        // BeginTimeClickHandler sets this flag to true through the same getter, so it has to be
        // cleared here for a duration pick.
        scheduleRefactorView.getTimeSelectOf().isBeginTimeSelect = false
        // durationOf is multiplied by 1000 before it is stored; for example, a durationOf of 1800
        // becomes 1800000.
        scheduleRefactorView.getTimeSelectOf().durationMillis = scheduleRefactorView.durationOf * 1000
        scheduleRefactorView.showTimePickerFor(
            scheduleRefactorView.binding.wmMeetingDuration,
            scheduleRefactorView.getTimeSelectOf()
        )

        // The view model is notified only after the picker has been set up and shown.
        scheduleRefactorView.viewModel.handle(297256573)
    }
}
