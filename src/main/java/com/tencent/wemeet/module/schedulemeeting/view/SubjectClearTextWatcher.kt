/*
 * After each edit of the subject, the form re-checks its clear button via refreshSubjectClear;
 * only the finished text matters, so the other two hooks stay empty.
 */
package com.tencent.wemeet.module.schedulemeeting.view

import android.text.Editable
import android.text.TextWatcher

/** The subject's clear button follows every change of the text. */
internal class SubjectClearTextWatcher(private val view: ScheduleRefactorView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.refreshSubjectClear()
    }
}
