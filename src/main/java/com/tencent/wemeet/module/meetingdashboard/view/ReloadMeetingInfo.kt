/*
 * Shows the progress bar and its text, hides the failure and retry views, then sends the view
 * model a single command.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.view.visibility

suspend inline fun MeetingDashboardView.reloadMeetingInfo(){
binding.meetingDashboardIndicatorProgressPb.visibility(true)
binding.meetingDashboardIndicatorProgressTv.visibility(true)
binding.meetingDashboardIndicatorFailedTv.visibility(false)
binding.meetingDashboardIndicatorRetryTv.visibility(false)
viewModel.handle(130357)
}
