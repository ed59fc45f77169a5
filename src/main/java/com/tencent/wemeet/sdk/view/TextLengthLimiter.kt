package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.widget.EditText

/**
 * Caps the length of an edit text's input, keeping its other filters.
 */
object TextLengthLimiter {
    fun limit(editText: EditText, maxLength: Int) {
        val others = editText.filters.filterNot { it is InputFilter.LengthFilter }
        editText.filters = (others + InputFilter.LengthFilter(maxLength)).toTypedArray()
    }
}
