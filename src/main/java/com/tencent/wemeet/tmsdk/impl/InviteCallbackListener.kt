/*
 * Passes invite events from the service on to the IPC client. It logs the params, copies "info"
 * into a Bundle and sends INVITE_CALLBACK, using the event's "code" as the result code and an
 * empty message.
 */
package com.tencent.wemeet.tmsdk.impl

import android.os.Bundle
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.util.put

internal class InviteCallbackListener(
    private val owner: InMeetingServiceImpl
) : Service.OnEventCallback {
    override fun onEvent(params: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "share result:$params", null,
            "unknown_file", "unknown_method", 0
        )
        val info = Bundle().apply {
            put("info", params.getString("info"))
        }
        owner.sendCallback(Const.Callback.INVITE_CALLBACK, params.getInt("code"), "", info)
    }
}
