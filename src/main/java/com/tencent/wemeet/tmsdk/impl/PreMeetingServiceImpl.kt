package com.tencent.wemeet.tmsdk.impl

import android.content.Intent
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl

/**
 * The pre-meeting service in the wemeet process: opens the join screen, or joins with the host's
 * join parameters through the meeting screen's SDK join (from_where "sdk").
 */
internal class PreMeetingServiceImpl : ServiceImpl(Const.ServiceType.TYPE_PRE_MEETING) {

    init {
        registerAction(Const.Action.SHOW_JOIN_MEETING_VIEW, ::showJoinMeetingView)
        registerAction(Const.Action.JOIN_MEETING, ::joinMeeting)
    }

    private fun intent(activity: Class<*>) =
        Intent(AppContextHolder.application, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun showJoinMeetingView() {
        AppContextHolder.application.startActivity(intent(JoinActivity::class.java))
    }

    /** The extras carry the keys the meeting screen's SDK join reads. */
    private fun joinMeeting(joinParams: JoinParams) {
        AppContextHolder.application.startActivity(
            intent(InMeetingActivity::class.java)
                .putExtra("from_where", InMeetingActivity.Companion.FromWhere.SDK.value)
                .putExtra("meeting_code", joinParams.meetingCode)
                .putExtra("nickname", joinParams.userDisplayName)
                .putExtra("mic_on", joinParams.micOn)
                .putExtra("speaker_on", joinParams.speakerOn)
                .putExtra("camera_on", joinParams.cameraOn)
        )
    }
}
