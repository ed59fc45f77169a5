package com.tencent.wemeet.sdk.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

object RichTextUtil {
    /** The whole text drawn at [sizePx] pixels. */
    fun buildSizedText(sizePx: Int, text: String): CharSequence {
        val sized = SpannableString(text)
        sized.setSpan(AbsoluteSizeSpan(sizePx), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sized
    }
}
