/*
 * Draws a one-pixel light-gray line below each visible row whose position the adapter marks for a
 * divider. getItemOffsets reserves that pixel under such rows and onDraw paints into it. Both
 * decide through needsDivider, so the gap and the line follow the same rule.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

/**
 * The department list's dividers: a line under each row that its adapter asks one for
 * (LayoutBindableAdapter.isNeedSplitDivider).
 */
class ArchItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * A default Paint with only its color set. drawRect fills the rect, so the line is the rect's
     * full one-pixel height.
     */
    private val paint = Paint().apply { color = Color.LTGRAY }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set. Rows without a divider keep the zero offsets that
        // RecyclerView passes in.
        if (needsDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = 1
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (needsDivider(parent, parent.getChildAdapterPosition(child))) {
                // child.bottom is the row's own edge, which excludes decoration offsets, so the
                // rect from bottom to bottom+1 lands in the reserved pixel. Example: a row whose
                // bottom is at 200 gets a line covering y 200 to 201.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun needsDivider(parent: RecyclerView, pos: Int): Boolean {
        // A missing adapter, or one of any other type, yields no dividers.
        val adapter = parent.adapter as? LayoutBindableAdapter<Any> ?: return false
        // NO_POSITION covers rows that are being removed or not yet laid out. The itemCount bound
        // keeps getItem from reading past the data when child positions lag behind a shrinking
        // list.
        return pos != RecyclerView.NO_POSITION && pos < adapter.itemCount && adapter.isNeedSplitDivider(pos, adapter.getItem(pos))
    }
}
