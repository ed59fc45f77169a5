/*
 * Keeps both password-field icons in step with the field: they show when the text is non-empty and
 * are hidden when it is empty.
 */
package com.tencent.wemeet.sdk.base.widget.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class InputTextWatcher(private val dialog: InMeetingInputParamsDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(result: Editable?) {
        // A null Editable counts as empty and hides both icons.
        val visibility =
            if (result != null && result.isNotEmpty()) View.VISIBLE else View.GONE
        dialog.binding.passwordClearIcon?.visibility = visibility
        dialog.binding.passwordVisibilityIcon?.visibility = visibility
    }
}
