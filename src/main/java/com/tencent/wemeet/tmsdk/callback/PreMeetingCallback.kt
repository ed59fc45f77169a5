/*
 * Receives pre-meeting results as a code and a message. onJoinMeeting adds the meeting code, and
 * onActionResult adds the action type.
 */
package com.tencent.wemeet.tmsdk.callback

/**
 * Results of the pre-meeting service.
 */
interface PreMeetingCallback {
    fun onJoinMeeting(code: Int, msg: String, meetingCode: String)
    fun onShowScreenCastResult(code: Int, msg: String)
    fun onActionResult(actionType: Int, code: Int, msg: String)
}
