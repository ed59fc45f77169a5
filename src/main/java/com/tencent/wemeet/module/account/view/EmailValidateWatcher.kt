/*
 * Re-runs the email view's input validation after every text change, without reading the edited
 * text itself.
 */
package com.tencent.wemeet.module.account.view

import android.text.Editable

import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class EmailValidateWatcher(private val profileEmailView: ProfileEmailView) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        profileEmailView.validateEmailInput()
    }
}
