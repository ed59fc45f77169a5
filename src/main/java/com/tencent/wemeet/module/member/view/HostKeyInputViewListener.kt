/*
 * Sends the text of the host key input dialog to the input view's view model as a string after
 * each edit.
 */
package com.tencent.wemeet.module.member.view

import android.text.Editable
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

class HostKeyInputViewListener internal constructor(private val view: HostKeyInputView) : HostKeyInputDialog.HostKeyInputListener {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable sends nothing, while an empty one still sends an empty string.
        s?.apply {
            view.viewModel.handle(806371, Variant.CREATOR.ofString(this.toString()))
        }
    }
}
