/*
 * Hosts the after-meeting summary screen as a base activity whose layout defaults to the summary
 * layout, with a transparent status bar and window setup but no status bar color.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

class AfterMeetingSummaryActivity(private val layoutId: Int = R.layout.tmsdk_activity_after_meeting_summary) :
    BaseActivity() {
    override fun getLayoutId(): Int {
        return this.layoutId
    }

    override fun shouldSetStatusBarColor(): Boolean {
        return false
    }

    override fun shouldSetTransparentStatusBar(): Boolean {
        return true
    }

    override fun shouldInitWindow(): Boolean {
        return true
    }
}
