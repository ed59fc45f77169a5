package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.text.Editable
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

/**
 * Mirrors the typed question into the read-only view shown while the keyboard is down, and tells
 * the listener the trimmed text and the typed length.
 */
class QuestionTextWatcher(private val dialog: OtherQuestionDialog) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        dialog.binding.tvQuestion.text = text
        dialog.onListener?.onQuestionTextChanged(text.trim(), text.length)
    }
}
