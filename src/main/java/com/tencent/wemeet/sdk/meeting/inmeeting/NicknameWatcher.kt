package com.tencent.wemeet.sdk.meeting.inmeeting

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

/**
 * The join-parameters dialog's nickname: join can be pressed only with a nickname typed.
 */
class NicknameWatcher(private val view: InMeetingView) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        view.enableEditViewJoin(s.isNotBlank())
    }
}
