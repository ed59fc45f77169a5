package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.ipc.Const
import org.json.JSONObject

/**
 * The meeting info the host asked to show itself: the whole event goes to the host as the "info" JSON.
 */
internal class MeetingInfoEventCallback(
    private val owner: InMeetingServiceImpl
) : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "meeting info event: $params", null,
            "unknown_file", "unknown_method", 0
        )
        val info = Bundle().apply {
            putString("info", JSONObject(params.toJavaMap()).toString())
        }
        owner.sendCallback(Const.Callback.MEETING_INFO_CALLBACK, 0, "", info)
    }
}
