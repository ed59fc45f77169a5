package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.HandsDownConfirmView

/**
 * The meeting page's answer to the hands-down question: confirmed, the floating hands-up view
 * puts the hand down; cancelled, it keeps it up. Either way the question closes.
 */
class HandsUpCallback(private val view: InMeetingView) : HandsDownConfirmView.Callback {
    override fun onConfirm() {
        view.binding.handsUpFloatView.putHandsDown()
        view.setHandsUpVisible(false)
    }

    override fun onCancel() {
        view.binding.handsUpFloatView.cancelHandsDown()
        view.setHandsUpVisible(false)
    }
}
