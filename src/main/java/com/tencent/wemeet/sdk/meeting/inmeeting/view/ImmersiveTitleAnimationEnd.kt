/*
 * Forwards the end of the immersive title animation to the view's view model as a numbered event.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

/**
 * 动画播放结束
 */
fun InMeetingImmersiveTitleInfoView.handleAnimationEnd() {
    viewModel.handle(268817)
}
