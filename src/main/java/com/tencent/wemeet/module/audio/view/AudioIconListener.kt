/*
 * Turns picture-in-picture control callbacks for an AudioIconView into view model events. The
 * toggle event is sent only while the hosting activity reports screen sharing, the select event is
 * always sent, and the full-screen click just runs the interface default.
 */
package com.tencent.wemeet.module.audio.view

import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.meeting.inmeeting.PipControlListener

class AudioIconListener internal constructor(private val audioIconView: AudioIconView) : PipControlListener {
    override fun onFullScreenButtonClick() {
        super.onFullScreenButtonClick()
    }

    override fun onToggleAudio() {
        // The activity is cast to InMeetingController, so the host activity must be one; outside
        // screen sharing the toggle does nothing.
        if (!(audioIconView.activity as InMeetingController).isSharingScreen) {
            return
        }

        audioIconView.viewModel.handle(
            971356464
        )
    }

    override fun onSelectAudio() {
        audioIconView.viewModel.handle(
            945680941
        )
    }
}
