package com.tencent.wemeet.sdk.meeting.inmeeting

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

/**
 * The join-parameters dialog's password: join can be pressed once a password is typed.
 */
class PasswordWatcher(private val view: InMeetingView) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        view.enableEditViewJoin(s.isNotEmpty())
    }
}
