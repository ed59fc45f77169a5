package com.tencent.wemeet.module.member.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads a grid of fixed-size items evenly: the width left beside [spanCount] items of
 * [itemWidth] is shared between the columns, and rows after the first are set apart by the same
 * gap, scaled by the item's height to width.
 */
internal class EmojiGridDecoration(
    private val spanCount: Int,
    private val itemWidth: Int,
    private val itemHeight: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val space = parent.width - parent.paddingLeft - parent.paddingRight - spanCount * itemWidth
        val gap = if (spanCount > 1) maxOf(space, 0) / (spanCount - 1) else 0
        outRect.left = column * gap / spanCount
        outRect.right = gap - (column + 1) * gap / spanCount
        if (position >= spanCount && itemWidth > 0) {
            outRect.top = gap * itemHeight / itemWidth
        }
    }
}
