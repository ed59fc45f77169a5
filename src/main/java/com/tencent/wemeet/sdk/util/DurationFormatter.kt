package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.module.base.R

/**
 * A meeting's length (milliseconds) as hours and minutes, e.g. 5400000 ms as "1 h 30 min" in the
 * picker's units; whole hours leave out the minutes.
 */
object DurationFormatter {
    fun format(duration: Long, context: Context): String {
        val minutes = duration / 60000
        val hours = minutes / 60
        val rest = minutes % 60
        val sb = StringBuilder()
        if (hours > 0) {
            sb.append(hours).append(context.getString(R.string.tmsdk_pickerview_hours))
        }
        if (rest > 0 || hours == 0L) {
            sb.append(rest).append(context.getString(R.string.tmsdk_pickerview_minutes))
        }
        return sb.toString()
    }
}
