package com.tencent.wemeet.sdk.view

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/**
 * Keeps a text to maxLength characters, counting an emoji or any other character outside the
 * basic plane as one.
 */
class SubjectLengthFilter(private val maxLength: Int) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = Character.codePointCount(dest, 0, dest.length) - Character.codePointCount(dest, dstart, dend)
        val room = maxLength - kept
        val incoming = Character.codePointCount(source, start, end)
        return when {
            room >= incoming -> null
            room <= 0 -> ""
            else -> source.subSequence(start, Character.offsetByCodePoints(source, start, room))
        }
    }

    /**
     * Adds this filter to those the EditText already has.
     */
    fun attachTo(editText: EditText) {
        editText.filters = editText.filters + this
    }

    fun attach(editText: EditText) = attachTo(editText)

    fun applyTo(editText: EditText) = attachTo(editText)
}
