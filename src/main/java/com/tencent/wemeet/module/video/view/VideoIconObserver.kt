package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.PipControlListener

/**
 * The pip window's camera toggle, sent to the camera button's view model as a tap on the button.
 */
class VideoIconObserver internal constructor(private val videoIconView: VideoIconView) : PipControlListener {
    override fun onToggleVideo() {
        videoIconView.viewModel.handle(371086592)
    }
}
