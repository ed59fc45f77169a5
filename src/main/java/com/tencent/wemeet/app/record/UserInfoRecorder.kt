package com.tencent.wemeet.app.record

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.getUserSettings

/**
 * Keeps facts about the signed-in user in the user settings: when they signed in, and the last
 * meeting they joined.
 */
object UserInfoRecorder {
    fun onAuthorized() {
        AppContextHolder.application.getUserSettings().edit().putLong("authorized_time", System.currentTimeMillis()).apply()
    }

    fun setLastMeetingCode(meetingCode: String) {
        AppContextHolder.application.getUserSettings().edit().putString("last_meeting_code", meetingCode).apply()
    }
}
