package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Keeps the meeting whose WeChat mini-program invitation was asked for (by a scheme link), so that
 * the next mini-program share carries its activity id.
 */
class WeChatMiniProgramActivityIdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var meetingCode: String = ""
        private set

    fun setActivityIdByMeetingCode(meetingCode: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mini program activity for meeting $meetingCode", null, "unknown_file", "unknown_method", 0)
        this.meetingCode = meetingCode
    }

    /** The in-meeting invite's form: the meeting's data, whose "meeting_code" is kept. */
    fun setActivityIdByMeetingCode(info: Variant.Map) {
        setActivityIdByMeetingCode(info.getString("meeting_code"))
    }
}
