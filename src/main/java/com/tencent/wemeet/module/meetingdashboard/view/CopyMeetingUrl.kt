/*
 * Copies the meeting url only when non-null, then always sends action 288509 to the view model.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

suspend inline fun MeetingDashboardView.copyMeetingUrl(){
this@copyMeetingUrl.getMeetingUrlForCopy()
?.let { meetingUrl ->this@copyMeetingUrl.copyToClipboard(text = meetingUrl)
}
viewModel.handle(288509)
}
