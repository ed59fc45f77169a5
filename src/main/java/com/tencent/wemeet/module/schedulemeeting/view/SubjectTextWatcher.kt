package com.tencent.wemeet.module.schedulemeeting.view

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the read-only subject (shown while a recurring series is edited) the same as the typed one.
 */
internal class SubjectTextWatcher(private val view: ScheduleRefactorView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.binding.tvScheduleSubject.text = s?.toString() ?: ""
    }
}
