package com.tencent.wemeet.sdk.meeting.inmeeting

import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Shows a meeting code the way it is read out: digits in groups of three ("123 456 789"). A text
 * that is not all digits (a personal link name, an already spaced code) is left as it is.
 */
object MeetingCodeStyler {
    private const val GROUP = 3

    fun applyStyle(textView: TextView, data: Variant.Map) {
        val code = textView.text.toString()
        if (code.length <= GROUP || !code.all { it.isDigit() }) {
            return
        }
        textView.text = code.chunked(GROUP).joinToString(" ")
    }
}
