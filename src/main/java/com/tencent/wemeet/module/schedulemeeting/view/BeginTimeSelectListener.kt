package com.tencent.wemeet.module.schedulemeeting.view

import android.view.View
import com.tencent.wemeet.sdk.base.widget.wheel.listener.OnTimeSelectListener
import java.util.Date

/**
 * The begin-time picker's confirm: the picked time becomes the meeting's begin time.
 */
internal class BeginTimeSelectListener(private val view: ScheduleRefactorView) : OnTimeSelectListener {
    override fun onTimeChanged(date: Date, v: View) {
        view.onBeginTimeSelected(date)
    }
}
