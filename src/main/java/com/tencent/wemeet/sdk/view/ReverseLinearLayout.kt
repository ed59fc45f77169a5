package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout that measures its children in reverse order and restores
 * the original order once measuring is done.
 */
open class ReverseLinearLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : LinearLayout(ctx, attrs, style) {
    /**
     * Only the measure pass sees the reversed order, because layout and draw run after the order
     * is restored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reverse children order before measuring
        reverseChildren()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reverse children again to restore the original order
        reverseChildren()
    }

    private fun reverseChildren() {
        val lastIndex = childCount - 1
        // Each child from the second-to-last down to the first moves to the end, so A,B,C becomes
        // A,C,B and then C,B,A. With zero or one child nothing moves.
        for (i in lastIndex - 1 downTo 0) {
            val v = getChildAt(i)
            // Detach and attach are used instead of remove and add, which would request a new
            // layout while still measuring.
            detachViewFromParent(i)
            attachViewToParent(v, lastIndex, v.layoutParams)
        }
    }
}
