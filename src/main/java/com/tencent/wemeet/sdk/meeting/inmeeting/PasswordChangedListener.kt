package com.tencent.wemeet.sdk.meeting.inmeeting

import android.text.Editable
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog

/**
 * Typing in the meeting page's password dialog clears its wrong-password hint, as on the join
 * screen.
 */
class PasswordChangedListener(private val view: InMeetingView) : JoinPwdInputDialog.TextChangeListener {
    override fun afterTextChanged(s: Editable?) {
        view.joinPwdDialog.setErrorHintVisibility(false)
    }
}
