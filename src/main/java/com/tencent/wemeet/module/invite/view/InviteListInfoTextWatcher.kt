/*
 * Passes each edit of the watched field to the internal meeting info view as the whole text after
 * the change; the before and during callbacks do nothing.
 */
package com.tencent.wemeet.module.invite.view

import android.text.Editable
import android.text.TextWatcher

class InviteListInfoTextWatcher internal constructor(private val infoView: InviteListInternalMeetingInfoView) :
    TextWatcher {
    override fun afterTextChanged(s: Editable) {
        infoView.onInputTextChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
