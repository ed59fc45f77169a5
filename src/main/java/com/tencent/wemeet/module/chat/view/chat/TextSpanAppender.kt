package com.tencent.wemeet.module.chat.view.chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Appends the formatted text and spans it as a link from start, the caller's offset, to the
 * builder's new end.
 */
class TextSpanAppender(
    private val linkType: Int,
) : (Variant.Map, SpannableStringBuilder, Int, String) -> Unit {
    override fun invoke(
        item: Variant.Map,
        builder: SpannableStringBuilder,
        start: Int,
        contentKey: String
    ) {
        val textContent =
            ChatRecordListView.formatter(item.getString(contentKey))
        builder.append(textContent)
        val end = builder.length
        builder.setSpan(
            ChatRecordListView.LinkSpan(textContent, linkType),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
