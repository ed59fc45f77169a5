package com.tencent.wemeet.module.meetingdashboard.view

/**
 * Leaves the dashboard through its exit animation, as OnClick3 does.
 */
suspend inline fun MeetingDashboardView.`MeetingDashboardViewOnClick1`(){
this@`MeetingDashboardViewOnClick1`.exitWithAnimation()
}
