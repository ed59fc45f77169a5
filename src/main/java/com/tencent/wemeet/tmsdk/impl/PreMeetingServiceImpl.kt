package com.tencent.wemeet.tmsdk.impl

import android.content.Intent
import com.tencent.wemeet.module.joinmeeting.activity.JoinActivity
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.Const
import com.tencent.wemeet.tmsdk.ipc.ServiceImpl

/**
 * The pre-meeting service in the wemeet process: opens the join screen, empty or filled with the
 * host's join parameters (the tree names no tm_sdk call that joins directly; the join screen's
 * view model does the join).
 */
internal class PreMeetingServiceImpl : ServiceImpl(Const.ServiceType.TYPE_PRE_MEETING) {

    init {
        registerAction(Const.Action.SHOW_JOIN_MEETING_VIEW, ::showJoinMeetingView)
        registerAction(Const.Action.JOIN_MEETING, ::joinMeeting)
    }

    private fun joinIntent() =
        Intent(AppContextHolder.application, JoinActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun showJoinMeetingView() {
        AppContextHolder.application.startActivity(joinIntent())
    }

    /** The extras carry the keys the join screen sends its join request with. */
    private fun joinMeeting(joinParams: JoinParams) {
        AppContextHolder.application.startActivity(
            joinIntent()
                .putExtra("meeting_code", joinParams.meetingCode)
                .putExtra("nickname", joinParams.userDisplayName)
                .putExtra("mic_on", joinParams.micOn)
                .putExtra("speaker_on", joinParams.speakerOn)
                .putExtra("camera_on", joinParams.cameraOn)
        )
    }
}
