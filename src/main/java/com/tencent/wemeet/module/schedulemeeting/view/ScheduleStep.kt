package com.tencent.wemeet.module.schedulemeeting.view

/** The two steps of scheduling that ScheduleStepsView shows, in order. */
enum class ScheduleStep {
    FIRST,
    SECOND
}
