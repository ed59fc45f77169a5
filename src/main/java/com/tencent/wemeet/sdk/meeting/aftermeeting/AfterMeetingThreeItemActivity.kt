package com.tencent.wemeet.sdk.meeting.aftermeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The after-meeting card with three entries, opened by its route; the card view does the rest.
 */
class AfterMeetingThreeItemActivity(private val layoutId: Int = R.layout.tmsdk_activity_after_meeting_three_item) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutId
}
