/*
 * After each edit, trims the text and keeps HideNumberEditText's hiddenText and maskedText in
 * step. If both are set and differ, the change is not internal, and the text is not empty, the
 * field is replaced with only the characters typed past hiddenText's length, and the change is
 * marked internal. On the next pass, the internal flag sends the code into the else branch, which
 * records the text and clears the flag.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.text.Editable
import android.text.TextWatcher

class HideNumberEditTextWatcher(private val editText: HideNumberEditText) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        // ignoreCount is decremented on every change, before any check.
        editText.ignoreCount--
        val text = editable.toString()
        var start = 0
        var begin = 0
        var end = text.length - 1
        // Trims characters <= ' ' from both ends
        while (start <= end) {
            val index = if (begin == 0) start else end

            val isSpace = text[index] <= ' '

            if (begin == 0) {
                if (!isSpace) {
                    begin = 1
                } else {
                    ++start
                }
            } else {
                if (!isSpace) {
                    break
                }

                --end
            }
        }

        val touchedIteml = text.subSequence(start, end + 1).toString()
        var rest: String
        if (this.editText.hiddenText.isNotEmpty() && this.editText.maskedText.isNotEmpty() && this.editText.hiddenText != this.editText.maskedText
            && !this.editText.isInternalChange
            && touchedIteml.isNotEmpty()
        ) {
            // Example: hiddenText "123" and trimmed text "123456" give rest "456". Text no longer
            // than hiddenText clears the field.
            if (touchedIteml.length > this.editText.hiddenText.length) {
                rest = touchedIteml.substring(this.editText.hiddenText.length)
            } else {
                rest = ""
            }

            this.editText.setInternalChange(true)
            this.editText.setText(rest)
            this.editText.setSelection(rest.length)
        } else {
            // maskedText changes only when the trimmed text differs from hiddenText.
            if (this.editText.hiddenText != touchedIteml) {
                this.editText.setMaskedText(touchedIteml)
            }

            this.editText.setHiddenText(touchedIteml)
            this.editText.setInternalChange(false)
        }
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
