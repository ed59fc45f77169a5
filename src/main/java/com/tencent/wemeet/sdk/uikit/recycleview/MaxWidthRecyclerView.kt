/*
 * Caps the list's width at android:maxWidth by rewriting the width MeasureSpec before RecyclerView
 * measures with it.
 */
package com.tencent.wemeet.sdk.uikit.recycleview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list no wider than its android:maxWidth; without one it measures as a plain RecyclerView.
 */
class MaxWidthRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val maxWidth: Int

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxWidth), defStyleAttr, 0)
        // Reads 0 when the attribute is absent, and 0 turns the cap off.
        maxWidth = a.getDimensionPixelSize(0, 0)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val size = MeasureSpec.getSize(widthSpec)
        // The cap applies when the parent sets no limit or a limit above maxWidth. For example,
        // EXACTLY 1200 px with a maxWidth of 800 becomes AT_MOST 800, while EXACTLY 600 is kept.
        val spec = if (maxWidth > 0 && (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth)) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        } else {
            widthSpec
        }
        super.onMeasure(spec, heightSpec)
    }
}
