package com.tencent.wemeet.tmsdk.impl

import android.content.Intent
import android.os.Bundle
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.module.tmsdk.modules.TmSdkModuleRuntime
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.Service
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl

/**
 * The pre-meeting service in the wemeet process: opens the join screen, and joins meetings through
 * the core's tm_sdk service, whose join result goes back to the host.
 */
internal class PreMeetingServiceImpl : ServiceImpl(Const.ServiceType.TYPE_PRE_MEETING) {

    private val service: Service? = TmSdkModuleRuntime.getService(586557569)

    init {
        registerAction(Const.Action.SHOW_JOIN_MEETING_VIEW, ::showJoinMeetingView)
        registerAction(Const.Action.JOIN_MEETING, ::joinMeeting)
        service?.subscribe(EVENT_JOIN_MEETING_RESULT, { params ->
            val data = Bundle().apply {
                putString("meeting_code", if (params.has("meeting_code")) params.getString("meeting_code") else "")
            }
            sendCallback(Const.Callback.JOIN_MEETING, params.getInt("code"), params.getString("msg"), data)
        })
    }

    private fun showJoinMeetingView() {
        AppContextHolder.application.startActivity(
            Intent(AppContextHolder.application, JoinActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun joinMeeting(joinParams: JoinParams) {
        val map = Variant.ofMap(
            mapOf(
                "meeting_code" to joinParams.meetingCode,
                "nick_name" to joinParams.userDisplayName,
                "mic_on" to joinParams.micOn,
                "speaker_on" to joinParams.speakerOn,
                "camera_on" to joinParams.cameraOn
            )
        )
        service?.call(CALL_JOIN_MEETING, map.variant)
    }

    private companion object {
        // The tm_sdk service's join call and the event that answers it.
        const val CALL_JOIN_MEETING = 1000001
        const val EVENT_JOIN_MEETING_RESULT = 1000002
    }
}
