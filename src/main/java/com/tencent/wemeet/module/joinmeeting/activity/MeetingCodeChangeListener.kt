package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText

class MeetingCodeChangeListener internal constructor(private val joinView: JoinView) : MeetingCodeEditText.OnMeetingCodeChangedListener {

    override fun onMeetingCodeChanged(meetingCode: String, isClearedByNonUser: Boolean) {
        // Any edit clears the selected history code, before the join button reads it, and stops the join button progress.
        joinView.selectedMeetingCode = ""
        joinView.updateButtonsState(true)
        joinView.binding.joinButton.setProgressEnable(false)
    }
}
