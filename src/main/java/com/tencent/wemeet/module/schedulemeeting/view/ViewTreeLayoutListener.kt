package com.tencent.wemeet.module.schedulemeeting.view

/** Receives the begin time and duration that ScheduleTimeSelectView's view model settles on. */
interface ViewTreeLayoutListener {
    fun onBeginTimeChanged(beginTime: Long)

    fun onDurationChanged(duration: Long)
}
