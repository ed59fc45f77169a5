package com.tencent.wemeet.module.chat.view.chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Appends the formatted text and spans it as a link from i, the caller's start offset, to the
 * builder's new end.
 */
class TextSpanAppender(
    private val linkType: Int,
) : (Variant.Map, SpannableStringBuilder, Int, String) -> Unit {
    override fun invoke(
        item: Variant.Map,
        builder: SpannableStringBuilder,
        i: Int,
        contentKey: String
    ) {
        val textContent =
            ChatRecordListView.formatter(item.getString(contentKey))
        builder.append(textContent)
        val k = builder.length
        builder.setSpan(
            ChatRecordListView.LinkSpan2(textContent, linkType),
            i,
            k,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
