package com.tencent.wemeet.module.meetingdashboard.view

suspend inline fun MeetingDashboardView.`MeetingDashboardViewOnClick3`(){
// Leaves the dashboard through its exit animation, as OnClick1 does.
this@`MeetingDashboardViewOnClick3`.exitWithAnimation()
}
