package com.tencent.wemeet.module.meetingdashboard.view

suspend inline fun MeetingDashboardView.exitFromTopDash(){
// Leaves the dashboard through its exit animation, as exitFromOuterView does.
this@exitFromTopDash.exitWithAnimation()
}
