/*
 * Receives in-meeting events. onLeaveMeeting also gives the leave type and the meeting code.
 */
package com.tencent.wemeet.tmsdk.callback

/**
 * Events of the meeting in progress.
 */
interface InMeetingCallback {
    fun onLeaveMeeting(type: Int, code: Int, msg: String, meetingCode: String)
    fun onSwitchPiPResult(code: Int, msg: String)
    fun onInviteMeeting(msg: String, retInfo: String)
    fun onShowMeetingInfo(msg: String, retInfo: String)
}
