package com.tencent.wemeet.sdk.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of [spaceDp] dp between neighbouring items of a list (before every item but the first,
 * along the list's direction).
 */
class SpaceItemDecoration(private val spaceDp: Int, context: Context) : RecyclerView.ItemDecoration() {

    private val space = (spaceDp * context.resources.displayMetrics.density + 0.5f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return
        }
        val horizontal = (parent.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager)
            ?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) outRect.left = space else outRect.top = space
    }
}
