package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

/**
 * The clock part: characters 11-15 of "yyyy-MM-dd HH:mm:ss", e.g. "09:30"; a shorter string gives "".
 */
internal class TimeFormatter : DateFormatter() {
    override fun formatDate(time: String): String {
        if (time.length < 16) {
            return ""
        }
        return time.substring(11, 16)
    }
}
