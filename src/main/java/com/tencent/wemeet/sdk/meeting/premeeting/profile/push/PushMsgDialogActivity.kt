package com.tencent.wemeet.sdk.meeting.premeeting.profile.push

import com.tencent.wemeet.sdk.base.BaseActivity

/** The push message dialog page that the route table opens for `wemeet://mini_program_face_recognition`. */
class PushMsgDialogActivity : BaseActivity() {

    override fun getLayoutId() = 0
}
