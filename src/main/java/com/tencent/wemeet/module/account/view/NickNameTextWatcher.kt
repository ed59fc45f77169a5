package com.tencent.wemeet.module.account.view

import android.text.Editable

import com.tencent.wemeet.sdk.base.widget.edittext.SimpleTextWatcher

class NickNameTextWatcher(private val profileNickNameView: ProfileNickNameView) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        // The right button state follows each nickname edit.
        profileNickNameView.updateRightButtonState()
    }
}
