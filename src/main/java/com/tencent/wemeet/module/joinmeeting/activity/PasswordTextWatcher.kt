package com.tencent.wemeet.module.joinmeeting.activity

import android.text.Editable
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinPwdInputDialog

/**
 * Typing a new password hides the last wrong-password hint.
 */
internal class PasswordTextWatcher(private val joinView: JoinView) : JoinPwdInputDialog.TextChangeListener {
    override fun afterTextChanged(s: Editable?) {
        joinView.passwordDialog.setErrorHintVisibility(false)
    }
}
