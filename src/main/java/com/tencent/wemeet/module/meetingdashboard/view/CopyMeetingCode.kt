/*
 * Sends action 854443 to the view model first, then copies the meeting code only when non-null.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

suspend inline fun MeetingDashboardView.copyMeetingCode(){
viewModel.handle(854443)
this@copyMeetingCode.getMeetingCodeForCopy()
?.let { meetingCode ->this@copyMeetingCode.copyToClipboard(text = meetingCode)
}
}
