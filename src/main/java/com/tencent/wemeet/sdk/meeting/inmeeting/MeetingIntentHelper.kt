package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.toVariant

/**
 * Reads the meeting item that the join pages put on the meeting page's intent ("meetingItem").
 */
object MeetingIntentHelper {

    /** The item arrives as a Variant or a Bundle; null when the intent has none. */
    fun getMeetingItem(intent: Intent?): Variant.Map? {
        return when (val item = intent?.getParcelableExtra<Parcelable>("meetingItem")) {
            is Variant -> item.asMap()
            is Bundle -> item.toVariant()
            else -> null
        }
    }
}
