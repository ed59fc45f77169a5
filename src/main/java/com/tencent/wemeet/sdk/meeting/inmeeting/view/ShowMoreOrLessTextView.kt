package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that can be shown folded or whole; its "more" link ([ShowMoreSpan]) shows [contentText]
 * whole in up to [maxLineCount] lines and reports the new state to [showMostListener].
 */
class ShowMoreOrLessTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** EXPAND: folded, the link can expand it; SHRINK: whole, it can be folded again. */
    enum class ShowState { EXPAND, SHRINK }

    var maxLineCount = Int.MAX_VALUE
    var isShowAll = false
    var contentText: CharSequence = ""
    var showState = ShowState.EXPAND
    var showMostListener: ((ShowState) -> Unit)? = null
}
