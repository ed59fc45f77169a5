package com.tencent.wemeet.sdk.meeting.aftermeeting

import com.tencent.wemeet.sdk.base.BaseActivity

/** The after-meeting award page that the route table opens for `wemeet://page/after_meeting_award`. */
class AfterMeetingAwardActivity : BaseActivity() {

    override fun getLayoutId() = 0
}
