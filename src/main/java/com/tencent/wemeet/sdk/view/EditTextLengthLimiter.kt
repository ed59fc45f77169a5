package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.widget.EditText
import androidx.annotation.IntegerRes

/**
 * Limits an input to the length an integer resource gives, counting an emoji as one character when
 * [countCodePoints] is set, else counting UTF-16 units. Replaces an earlier length limit.
 */
class EditTextLengthLimiter(private val editText: EditText) {
    fun attach(@IntegerRes maxLengthRes: Int, countCodePoints: Boolean) {
        val maxLength = editText.resources.getInteger(maxLengthRes)
        val limit = if (countCodePoints) SubjectLengthFilter(maxLength) else InputFilter.LengthFilter(maxLength)
        editText.filters = editText.filters.filterNot { it is SubjectLengthFilter || it is InputFilter.LengthFilter }
            .toTypedArray() + limit
    }
}
