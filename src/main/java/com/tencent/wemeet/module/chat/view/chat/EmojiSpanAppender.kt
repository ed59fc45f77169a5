/*
 * Works as a builder callback that turns one emoji entry of a message map into text plus an
 * EmojiSpan. The emoji text, path and index are read through keys supplied by EmojiKeyData. The
 * callback appends the text and then spans it at a pixel size derived from size.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.tencent.wemeet.module.chat.view.EmojiKeyData
import com.tencent.wemeet.module.chat.view.EmojiData
import com.tencent.wemeet.module.chat.view.EmojiSpan
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.DisplayUtil

/**
 * Appends one emoji item to the builder and spans it from start, the caller's offset, to the new
 * end of the builder.
 */
class EmojiSpanAppender(
    private val keyData: EmojiKeyData,
    private val size: Float,
    private val textView: TextView,
) : (Variant.Map, SpannableStringBuilder, Int, String) -> Unit {
    override fun invoke(
        item: Variant.Map,
        builder: SpannableStringBuilder,
        start: Int,
        contentKey: String
    ) {
        // type 2 为字符串
        val emojiText =
            if (item.has(keyData.emoji) && item.get(keyData.emoji).type() == 2) {
                item.getString(keyData.emoji)
            } else {
                ""
            }
        // A placeholder is used when the emoji value is missing, is not a string, or is empty. For
        // example, an item with no emoji key appends the four-character placeholder, and the span
        // covers exactly that text.
        val emojiFormat = emojiText.ifEmpty { "[表情]" }
        val path = item.getString(keyData.path)
        val index = item.getInt(keyData.index)

        builder.append(emojiFormat)
        // end is read after the append, so the span runs from the caller's start up to the end of
        // this text.
        val end = builder.length
        val point = DisplayUtil.toPx(size)

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at either edge outside the
        // emoji span.
        builder.setSpan(
            EmojiSpan(
                textView,
                EmojiData(
                    emoji = emojiFormat,
                    path = path,
                    index = index
                ),
                size = point
            ),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
