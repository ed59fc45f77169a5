package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTopPanel

/**
 * The top panel's buttons on the meeting page: exit asks to leave the meeting; closing the
 * after-meeting summary ends the page and the screens over it.
 */
class TopPanelCallback(private val activity: InMeetingActivity) : InMeetingTopPanel.Listener {
    override fun onExitClicked() {
        activity.exitMeeting()
    }

    override fun onSummaryCloseClicked() {
        activity.dispose(true)
    }
}
