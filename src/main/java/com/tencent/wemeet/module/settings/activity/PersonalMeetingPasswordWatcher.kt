/*
 * Passes the final text of the personal meeting password field to its settings view after each
 * edit; only afterTextChanged does any work.
 */
package com.tencent.wemeet.module.settings.activity

import android.text.Editable
import android.text.TextWatcher

/**
 * * 变更个人会议密码监听器
 * @property view PersonalMeetingPasswordSettingView
 */
class PersonalMeetingPasswordWatcher(private val view: PersonalMeetingPasswordSettingView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when {
            // A null Editable is mapped to an empty string, so the view never receives null.
            s.isNullOrEmpty() -> view.onPasswordChanged("")
            else -> view.onPasswordChanged(s.toString())
        }
    }
}
