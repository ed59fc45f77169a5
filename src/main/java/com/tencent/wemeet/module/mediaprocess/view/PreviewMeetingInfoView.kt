package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * The meeting the scheduled-background preview is for: its subject and meeting code, under the
 * keys the in-meeting info panel reads ("subject", "meeting_code"). A key left out keeps its text.
 */
class PreviewMeetingInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val subjectText = TextView(context)
    val meetingCodeText = TextView(context)

    init {
        orientation = VERTICAL
        addView(subjectText)
        addView(meetingCodeText)
    }

    fun setSelfMeetingInfo(info: Variant.Map) {
        if (info.has("subject")) subjectText.text = info.getString("subject")
        if (info.has("meeting_code")) meetingCodeText.text = info.getString("meeting_code")
    }
}
