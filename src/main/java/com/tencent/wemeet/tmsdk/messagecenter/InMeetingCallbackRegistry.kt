/*
 * Maps each in-meeting result to the matching InMeetingCallback method, after
 * MethodCallbackRegistry has settled any pending call for that action; actions not listed here,
 * and every action while no callback is set, are dropped.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.callback.InMeetingCallback
import com.tencent.wemeet.tmsdk.ipc.Const

/**
 * Results and events of the in-meeting service.
 */
internal class InMeetingCallbackRegistry : MethodCallbackRegistry() {

    private var callback: InMeetingCallback? = null

    fun setCallback(callback: InMeetingCallback?) {
        this.callback = callback
    }

    override fun onResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?) {
        when (action) {
            // A null bundle or a missing key gives type 0 and an empty meeting code.
            Const.Callback.LEAVE_MEETING_RESULT -> callback?.onLeaveMeeting(
                bundle?.getInt("type") ?: 0, code, msg, bundle?.getString("meeting_code") ?: ""
            )
            Const.Callback.ON_PIP_MODE_CHANGED -> callback?.onSwitchPiPResult(code, bundle?.getString("data") ?: "")
            // Here msg is passed as the first argument, and code is not passed on.
            Const.Callback.INVITE_CALLBACK -> callback?.onInviteMeeting(msg, bundle?.getString("info") ?: "")
            Const.Callback.MEETING_INFO_CALLBACK -> callback?.onShowMeetingInfo(msg, bundle?.getString("info") ?: "")
            else -> {}
        }
    }
}
