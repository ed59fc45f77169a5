package com.tencent.wemeet.module.schedulemeeting.view

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.sdk.view.setVisibleOrGone

/** The password's clear button shows while there is a password to clear. */
internal class PasswordTextWatcher(private val view: ScheduleRefactorView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.binding.ivClearPassword.setVisibleOrGone(!s.isNullOrEmpty())
    }
}
