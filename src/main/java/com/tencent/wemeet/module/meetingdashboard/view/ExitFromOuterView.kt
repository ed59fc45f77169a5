package com.tencent.wemeet.module.meetingdashboard.view

/**
 * Leaves the dashboard through its exit animation, as exitFromTopDash does.
 */
suspend inline fun MeetingDashboardView.exitFromOuterView(){
this@exitFromOuterView.exitWithAnimation()
}
