/*
 * Places items in pages of rows x columns laid side by side and scrolls horizontally by a pixel
 * offset into that strip of pages. Layout and every scroll step clamp the offset, then call fill,
 * which scraps all views and lays out only the pages the window overlaps. fill ends in updatePage,
 * which rounds the offset to a page and reports changes through onPageChanged. Overrides of
 * onPageChanged must call super, or currentPage never moves. Subclasses place items inside a page
 * by overriding itemOffset.
 */
package com.tencent.wemeet.sdk.base.widget.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Lays items out in pages of rows x columns, filled row by row, side by side: page n starts n list
 * widths to the right. Each item takes an equal share of the page.
 */
open class PageLayoutManager(var rows: Int, var columns: Int) : RecyclerView.LayoutManager() {

    var currentPage: Int = 0
        private set

    private var offsetX = 0

    private var firstVisible = -1
    private var lastVisible = -1

    /**
     * At least 1, so the divisions by pageSize below never divide by zero when rows or columns is
     * 0.
     */
    val pageSize: Int get() = (rows * columns).coerceAtLeast(1)

    /**
     * Ceiling division: 7 items at 2x2 give (7 + 3) / 4 = 2 pages.
     */
    val pageCount: Int get() = if (itemCount == 0) 0 else (itemCount + pageSize - 1) / pageSize

    private val pageWidth: Int get() = width - paddingLeft - paddingRight

    private val pageHeight: Int get() = height - paddingTop - paddingBottom

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = true

    override fun isAutoMeasureEnabled(): Boolean = true

    /**
     * Where the item at [index] sits on its page, as left and top from the page's corner.
     */
    protected open fun itemOffset(index: Int, itemWidth: Int, itemHeight: Int): Pair<Int, Int> {
        val inPage = index % pageSize
        return Pair((inPage % columns) * itemWidth, (inPage / columns) * itemHeight)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            offsetX = 0
            return
        }
        // Keeps the offset in range after the items or the width change.
        offsetX = offsetX.coerceIn(0, maxOffset())
        fill(recycler)
    }

    /**
     * Where the last page fills the window: 3 pages 300 px wide give 600.
     */
    private fun maxOffset(): Int = ((pageCount - 1).coerceAtLeast(0)) * pageWidth

    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val width = pageWidth
        // Views were already scrapped, so a zero width or empty grid shows nothing.
        if (width <= 0 || columns <= 0 || rows <= 0) return
        val itemWidth = width / columns
        val itemHeight = pageHeight / rows
        // The pages that show at least partly.
        val firstPage = offsetX / width
        // Offset 150, width 300: pages 0 and 1 both show; at offset 300 only page 1.
        val lastPage = ((offsetX + width - 1) / width).coerceAtMost(pageCount - 1)
        for (page in firstPage..lastPage) {
            val start = page * pageSize
            val end = minOf(start + pageSize, itemCount)
            for (index in start until end) {
                val view: View = recycler.getViewForPosition(index)
                addView(view)
                val widthUsed = width - itemWidth
                val heightUsed = pageHeight - itemHeight
                measureChildWithMargins(view, widthUsed, heightUsed)
                val (left, top) = itemOffset(index, itemWidth, itemHeight)
                val x = paddingLeft + page * width - offsetX + left
                val y = paddingTop + top
                layoutDecoratedWithMargins(view, x, y, x + itemWidth, y + itemHeight)
            }
        }
        updatePage()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Returns only the part of dx used, so RecyclerView sees the scroll stop at either end.
        val target = (offsetX + dx).coerceIn(0, maxOffset())
        val consumed = target - offsetX
        offsetX = target
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        // Goes to the start of the item's page; onLayoutChildren clamps it.
        offsetX = (position / pageSize) * pageWidth
        requestLayout()
    }

    private fun updatePage() {
        val width = pageWidth
        // Nearest page: offset 160 of width 300 counts as page 1.
        val page = if (width <= 0) 0 else (offsetX.toFloat() / width).roundToInt().coerceIn(0, (pageCount - 1).coerceAtLeast(0))
        val first = page * pageSize
        val last = minOf(first + pageSize, itemCount) - 1
        // Also reports when the page stays but its item range changes.
        if (page != currentPage || first != firstVisible || last != lastVisible) {
            firstVisible = first
            lastVisible = last
            onPageChanged(page, first, last)
        }
    }

    /**
     * Told when the page at rest, or its items, change.
     */
    open fun onPageChanged(page: Int, firstVisibleIndex: Int, lastVisibleIndex: Int) {
        currentPage = page
    }
}
