/*
 * A clickable span drawn without an underline. Its click expands the owner by setting maxLines to
 * maxLineCount, marking isShowAll and restoring the full contentText. It then sets showState to
 * SHRINK and passes that state to showMostListener.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ShowMoreSpan(
        private val owner: ShowMoreOrLessTextView
) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // Removes the underline that ClickableSpan draws by default.
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        val showState = ShowMoreOrLessTextView.ShowState.SHRINK
        owner.let {
            it.maxLines = it.maxLineCount
            it.isShowAll = true
            it.text = it.contentText

            it.showState = showState
            it.showMostListener?.invoke(it.showState)
        }
    }
}
