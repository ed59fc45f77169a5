package com.tencent.wemeet.ktextensions

import android.text.InputType
import android.widget.EditText

/**
 * Keeps only edits after which the whole password matches [pattern]; replaces an earlier pattern.
 */
fun EditText.setMeetingPasswordInputFilter(pattern: String) {
    filters = filters.filterNot { it is MeetingPasswordInputFilter }.toTypedArray() + MeetingPasswordInputFilter(pattern)
}

/**
 * Lets the password take letters or digits only, shown or hidden ([showPassword] keeps the current
 * state when not given).
 */
fun EditText.setEnablePasswordLetter(enableLetter: Boolean, showPassword: Boolean = isPasswordShown()) {
    val selection = selectionEnd
    inputType = if (enableLetter) {
        InputType.TYPE_CLASS_TEXT or
            if (showPassword) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
    } else {
        InputType.TYPE_CLASS_NUMBER or if (showPassword) 0 else InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }
    if (selection in 0..length()) setSelection(selection)
}

private fun EditText.isPasswordShown(): Boolean {
    val variation = inputType and InputType.TYPE_MASK_VARIATION
    return variation != InputType.TYPE_TEXT_VARIATION_PASSWORD && variation != InputType.TYPE_NUMBER_VARIATION_PASSWORD
}
