/*
 * After each edit, sends the whole email field text under key "email" to the view model with a
 * fixed event id. It then calls onEmailTextChanged so the email view can react.
 */
package com.tencent.wemeet.module.account.view

import android.text.Editable

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class EmailInputWatcher(private val profileEmailView: ProfileEmailView) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        // The text is read from the binding's input field, not from the Editable passed in.
        profileEmailView.viewModel.handle(478783713, Variant.ofMap("email" to profileEmailView.binding.etInput.text.toString()))
        profileEmailView.onEmailTextChanged()
    }
}
