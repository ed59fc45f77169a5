package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

suspend inline fun MeetingDashboardView.`MeetingDashboardViewOnClick6`(){
viewModel.handle(854443)
// Sent before the copy, so a null code skips only the copy.
this@`MeetingDashboardViewOnClick6`.getMeetingCodeForCopy()
?.let { meetingCode ->this@`MeetingDashboardViewOnClick6`.copyToClipboard(text = meetingCode)
}
}
