package com.tencent.wemeet.app.record

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.getMultiProcessSettings

/**
 * Keeps the code of the meeting in progress where every process of the app can read it.
 */
object MeetingCodeRecorder {
    fun record(meetingCode: String) {
        AppContextHolder.application.getMultiProcessSettings().edit().putString("current_meeting_code", meetingCode).apply()
    }
}
