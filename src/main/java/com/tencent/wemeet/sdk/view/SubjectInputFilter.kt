package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * A meeting subject is one line: line breaks typed or pasted into it are dropped.
 */
class SubjectInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val part = source.subSequence(start, end)
        if (part.none { it == '\n' || it == '\r' }) {
            return null
        }
        return part.filterNot { it == '\n' || it == '\r' }
    }

    /** Adds this filter to those the EditText already has. */
    fun attach(editText: EditText) {
        editText.filters = editText.filters + this
    }
}
