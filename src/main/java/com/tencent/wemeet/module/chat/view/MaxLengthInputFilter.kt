/*
 * Caps the length of an edit field and shows a toast when input is cut short or refused.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper

class MaxLengthInputFilter(
    private val maxLength: Int,
    private val context: Context
) : InputFilter {

    override fun filter(
        source: CharSequence,
        sstart: Int,
        send: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Keep is the room left once the replaced range is taken out. For example, with max 10, a
        // dest of 8 and nothing selected, keep is 2.
        val keep = maxLength - (dest.length - (dend - dstart))
        return when {
            // The field is full, so the toast is shown and the empty string rejects the input.
            keep <= 0 -> {
                ToastHelper.makeText(
                    context,
                    context.getString(R.string.tmsdk_chat_notice_over_tip)
                ).show()
                ""
            }
            // Returning null tells the framework to accept the source unchanged.
            keep >= send - sstart -> null // keep original
            else -> {
                // Compares the whole source length with keep, not just the sstart to send range.
                if (source.length > keep) {
                    ToastHelper.makeText(
                        context,
                        context.getString(R.string.tmsdk_chat_notice_over_tip)
                    ).show()
                }
                // In the earlier example, pasting "abcd" at sstart 0 gives an end position of 2,
                // so "ab" is inserted.
                var endPosition = sstart + keep
                val c = source[endPosition - 1]
                // If the last kept char is a high surrogate, dropping it keeps a surrogate pair
                // from being split in half. If that leaves nothing, the input is rejected.
                if (Character.isHighSurrogate(c)) {
                    endPosition--
                    if (endPosition == sstart) {
                        return ""
                    }
                }
                source.subSequence(sstart, endPosition)
            }
        }
    }
}
