/*
 * Forwards a QR click to the view model as a single command with no arguments.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

suspend inline fun MeetingDashboardView.handleQrClick(){
viewModel.handle(655002)
}
