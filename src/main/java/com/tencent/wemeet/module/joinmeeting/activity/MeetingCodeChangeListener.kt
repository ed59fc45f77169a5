package com.tencent.wemeet.module.joinmeeting.activity

import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText

class MeetingCodeChangeListener internal constructor(private val joinView: JoinView) : MeetingCodeEditText.OnMeetingCodeChangedListener {

    override fun onMeetingCodeChanged(meetingCode: String, isClearedByNonUser: Boolean) {
        joinView.updateButtonsState(true)
        joinView.binding.joinButton.setProgressEnable(false)
        // Any edit clears the selected history code and stops the join button progress.
        joinView.selectedMeetingCode = ""
    }
}
