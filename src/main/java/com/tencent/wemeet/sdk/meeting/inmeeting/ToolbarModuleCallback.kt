package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingToolbarModuleView
import com.tencent.wemeet.sdk.view.makeGone

/**
 * What the meeting page does when its toolbar reports a change (after joining): immersive mode
 * on or off, the meeting-info top bar shown or hidden, and the core's dispose flag.
 */
class ToolbarModuleCallback(private val activity: InMeetingActivity) : InMeetingToolbarModuleView.ToolbarStateCallback {
    override fun onImmersiveEntered() {
        activity.onImmersiveChanged(true)
    }

    override fun onImmersiveExited() {
        activity.onImmersiveChanged(false)
    }

    override fun onTopBarShown() {
        activity.mInMeetingRootView.showTopPanel()
    }

    override fun onTopBarHidden() {
        activity.mInMeetingRootView.binding.rlInMeetingTopPanel.makeGone()
    }

    // True ends the meeting page and the screens over it; false closes only what it opened.
    override fun onDisposeMeetingFlag(dispose: Boolean) {
        activity.dispose(dispose)
    }
}
