package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.text.Spannable
import android.text.SpannableString

/**
 * Turns a "yyyy-MM-dd HH:mm:ss" time string into the part a meeting item shows.
 */
internal abstract class DateFormatter {
    abstract fun formatDate(time: String): String

    /** The formatted part with the suffix after it. */
    fun toSpannable(time: String, suffix: String): Spannable {
        return SpannableString(formatDate(time) + suffix)
    }
}
