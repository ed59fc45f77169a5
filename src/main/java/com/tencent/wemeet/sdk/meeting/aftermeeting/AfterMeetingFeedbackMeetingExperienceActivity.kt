package com.tencent.wemeet.sdk.meeting.aftermeeting

import com.tencent.wemeet.sdk.base.BaseActivity

/** The meeting-experience feedback page that the route table opens for `wemeet://page/feedback_meeting_experience`. */
class AfterMeetingFeedbackMeetingExperienceActivity : BaseActivity() {

    override fun getLayoutId() = 0
}
