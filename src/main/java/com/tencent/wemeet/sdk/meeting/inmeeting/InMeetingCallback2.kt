package com.tencent.wemeet.sdk.meeting.inmeeting

/** What the hands-up list asks of its host: the attendee row scrolled to, and the next page. */
interface InMeetingCallback2 {
    fun onScrollToAttendee(index: Int)

    fun loadMoreData()
}
