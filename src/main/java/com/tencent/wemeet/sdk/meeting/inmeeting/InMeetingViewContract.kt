package com.tencent.wemeet.sdk.meeting.inmeeting

/**
 * What the meeting page asks of its root view: key handling and tearing the meeting UI down.
 */
interface InMeetingViewContract {
    /** True when the key was consumed. */
    fun interceptKeyEvent(event: Int): Boolean

    fun onMeetingExit()
}
