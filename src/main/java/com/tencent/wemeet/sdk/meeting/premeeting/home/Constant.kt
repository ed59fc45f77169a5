package com.tencent.wemeet.sdk.meeting.premeeting.home

object Constant {
    /** Where the meeting-details page was opened from, passed as its "scheme_url" extra. */
    enum class FromWhere(val value: String) {
        HOME_LIST("homelist"),
        PERIOD_LIST("periodlist"),
        SCHEDULE_ACTIVITY("scheduleactivity")
    }
}
