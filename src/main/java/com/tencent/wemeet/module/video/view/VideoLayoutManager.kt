/*
 * Lays out every adapter item at the rectangle the listener returns for its position, sized to
 * exactly that rectangle; each layout pass scraps all children and adds them again.
 */
package com.tencent.wemeet.module.video.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays each tile of a custom page at the rect the core gave it. */
class VideoLayoutManager(private val listener: VideoLayoutListener) : RecyclerView.LayoutManager() {

    interface VideoLayoutListener {
        fun getItemRect(i: Int): Rect
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scrapping first lets getViewForPosition below reuse the views of the last pass rather
        // than create new ones.
        detachAndScrapAttachedViews(recycler)
        for (i in 0 until state.itemCount) {
            val rect = listener.getItemRect(i)
            val view = recycler.getViewForPosition(i)
            addView(view)
            // EXACTLY specs force the rect's size, so a 300x200 rect yields a 300x200 view
            // whatever the view asks for.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(view, rect.left, rect.top, rect.right, rect.bottom)
        }
    }
}
