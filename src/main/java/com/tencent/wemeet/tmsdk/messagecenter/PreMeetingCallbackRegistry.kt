/*
 * Maps pre-meeting results to the current PreMeetingCallback, after MethodCallbackRegistry has
 * settled any pending call for that action, and reports statistics for joins and view actions
 * before calling back.
 */
package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.callback.PreMeetingCallback
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.util.SdkStatistics

/**
 * Results of the pre-meeting service.
 */
internal class PreMeetingCallbackRegistry : MethodCallbackRegistry() {

    private var callback: PreMeetingCallback? = null

    fun setCallback(callback: PreMeetingCallback?) {
        this.callback = callback
    }

    override fun onResult(action: Const.Callback, code: Int, msg: String, bundle: Bundle?) {
        when (action) {
            Const.Callback.JOIN_MEETING -> {
                // Statistics are reported even when no callback is set.
                SdkStatistics.reportJoinMeeting(code)
                callback?.onJoinMeeting(code, msg, bundle?.getString("meeting_code") ?: "")
            }
            Const.Callback.SHOW_SCREEN_CAST_RESULT -> callback?.onShowScreenCastResult(code, msg)
            Const.Callback.ACTION_RESULT -> {
                // Without a bundle or key the action type is 0, and that same value goes to both
                // the statistics and the callback.
                val actionType = bundle?.getInt("action_type") ?: 0
                SdkStatistics.reportPremeetingView(actionType, code)
                callback?.onActionResult(actionType, code, msg)
            }
            else -> {}
        }
    }
}
