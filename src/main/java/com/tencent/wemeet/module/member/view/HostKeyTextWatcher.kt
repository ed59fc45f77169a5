/*
 * Text watcher inside the host key input dialog that shows or hides the clear and show buttons to
 * match the text, then passes the edit on to the dialog's outside watcher.
 */
package com.tencent.wemeet.module.member.view

import android.text.Editable
import android.text.TextWatcher
import com.tencent.wemeet.sdk.view.ViewUtils

class HostKeyTextWatcher internal constructor(private val dialog: HostKeyInputDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
//        Do not implement this method
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
//        Do not implement this method
    }

    override fun afterTextChanged(result: Editable?) {
        // apply also runs on null, so the null check inside keeps both buttons hidden for null or
        // empty text.
        result.apply {
            ViewUtils.setVisible(dialog.binding.btnClearHostKey, this != null && this.isNotEmpty())
            ViewUtils.setVisible(dialog.binding.btnShowHostKey, this != null && this.isNotEmpty())
        }
        // This call sits outside the apply and runs after the buttons are updated, so the outside
        // watcher, if set, also receives null results.
        dialog.outSideWatcher?.afterTextChanged(result)
    }

}
