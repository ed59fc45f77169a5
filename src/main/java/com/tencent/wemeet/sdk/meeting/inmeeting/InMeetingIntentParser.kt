package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import com.tencent.wemeet.sdk.appcommon.Variant

/** Reads the params of the link the router opened the meeting page with (the path is the intent's data). */
object InMeetingIntentParser {

    /** The link's query as a map; null when the intent has no link or the link no query. */
    fun parseParams(intent: Intent): Variant.Map? {
        val uri = intent.data ?: return null
        val names = uri.queryParameterNames
        if (names.isEmpty()) return null
        return Variant.newMap().apply {
            names.forEach { set(it, uri.getQueryParameter(it).orEmpty()) }
        }
    }
}
