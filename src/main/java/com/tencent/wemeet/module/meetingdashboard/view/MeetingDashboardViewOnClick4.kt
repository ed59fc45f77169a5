package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

suspend inline fun MeetingDashboardView.`MeetingDashboardViewOnClick4`(){
this@`MeetingDashboardViewOnClick4`.getMeetingUrlForCopy()
?.let { meetingUrl ->this@`MeetingDashboardViewOnClick4`.copyToClipboard(text = meetingUrl)
}
// Sent even when no URL exists and nothing was copied.
viewModel.handle(288509)
}
