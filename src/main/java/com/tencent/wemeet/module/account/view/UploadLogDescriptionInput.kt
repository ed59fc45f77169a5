package com.tencent.wemeet.module.account.view

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The upload-log page's description box: input past the maximum length is cut off, and the
 * listener is told the text and the limit.
 */
class UploadLogDescriptionInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private var onTextLimitExceeded: ((CharSequence, Int) -> Unit)? = null

    fun setOnTextLimitExceededListener(listener: (CharSequence, Int) -> Unit) {
        onTextLimitExceeded = listener
    }

    fun setHintText(hint: String) {
        this.hint = hint
    }

    fun setMaxTextLength(maxLength: Int) {
        filters = arrayOf(LimitFilter(maxLength))
    }

    private inner class LimitFilter(private val maxLength: Int) : InputFilter.LengthFilter(maxLength) {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val result = super.filter(source, start, end, dest, dstart, dend)
            // LengthFilter keeps input that fits as it is (null); anything else was cut.
            if (result != null && result.length < end - start) {
                onTextLimitExceeded?.invoke(source, maxLength)
            }
            return result
        }
    }
}
