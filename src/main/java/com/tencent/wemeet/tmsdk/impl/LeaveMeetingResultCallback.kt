/*
 * Passes leave-meeting result events on to the IPC client. It logs the params, builds a Bundle
 * with "type" and "meeting_code", and sends LEAVE_MEETING_RESULT with the event's code and msg. It
 * then reports the code to SdkStatistics.
 */
package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.util.SdkStatistics
import com.tencent.wemeet.tmsdk.util.put

internal class LeaveMeetingResultCallback(
    private val owner: InMeetingServiceImpl
) : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "kEventLeaveMeetingResult: $params", null,
            "unknown_file", "unknown_method", 0
        )
        val data = Bundle().apply {
            put("type", params.getInt("type"))
            // A missing meeting_code is sent as "", so the Bundle has the key in every case.
            if (params.has("meeting_code")) {
                put("meeting_code", params.getString("meeting_code"))
            } else {
                putString("meeting_code", "")
            }
        }
        owner.sendCallback(
            Const.Callback.LEAVE_MEETING_RESULT,
            params.getInt("code"),
            params.getString("msg"), data
        )
        // Runs after the callback has been sent, so the client is notified before the code is
        // reported.
        SdkStatistics.reportLeaveMeeting(params.getInt("code"))
    }
}
