package com.tencent.wemeet.sdk.base.widget.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.util.MutableSize
import kotlin.math.roundToInt

/**
 * Lays items out in pages of rows x columns, the pages side by side, scrolled horizontally.
 * Each item's rect inside its page comes from computeItemRect.
 */
open class RecyclerPageViewLayoutManager(val rowCount: Int, val columnCount: Int) :
    RecyclerView.LayoutManager() {

    private var scrollX = 0
    private var fixedPageCount = 0
    private var spanLookup: SpanLookup? = null
    private var hostView: RecyclerView? = null

    val pageSize: Int
        get() = rowCount * columnCount

    val pageWidth: Int
        get() = width - paddingLeft - paddingRight

    val pageHeight: Int
        get() = height - paddingTop - paddingBottom

    open val itemWidth: Int
        get() = pageWidth / columnCount

    open val itemHeight: Int
        get() = pageHeight / rowCount

    /**
     * The number set by setPageCount, or else as many pages as the items fill.
     */
    val pageCount: Int
        get() = if (fixedPageCount > 0) fixedPageCount else (itemCount + pageSize - 1) / pageSize

    val currentPage: Int
        get() = if (pageWidth <= 0) 0 else (scrollX.toFloat() / pageWidth).roundToInt()

    fun getItemsPerPage(): Int = pageSize

    fun setPageCount(count: Int) {
        fixedPageCount = count
        requestLayout()
    }

    fun setSpanLookup(lookup: SpanLookup) {
        spanLookup = lookup
    }

    open fun getItemSpan(position: Int): ItemSpan = spanLookup?.getItemSpan(position) ?: defaultSpan()

    fun getHostView(): View = hostView!!

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        hostView = view
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally(): Boolean = true

    /**
     * The item's rect relative to its own page, and its size in out. A false result leaves the
     * item out of the layout.
     */
    open fun computeItemRect(index: Int, out: MutableSize, r: Rect): Boolean {
        val span = getItemSpan(index)
        val relative = index % pageSize
        r.left = (relative % columnCount) * itemWidth
        r.top = (relative / columnCount) * itemHeight
        r.right = r.left + itemWidth * span.minColumnSpan
        r.bottom = r.top + itemHeight * span.minRowSpan
        out.setWidth(r.width())
        out.setHeight(r.height())
        return true
    }

    /**
     * Called after each layout pass with the first laid-out position, how many were laid out and
     * the current page.
     */
    open fun onItemsLaidOut(t: Int, n: Int, state: Int) {}

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (hostView == null) hostView = findHost()
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0 || pageWidth <= 0) {
            scrollX = 0
            return
        }
        scrollX = scrollX.coerceIn(0, maxScroll())
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val consumed = (scrollX + dx).coerceIn(0, maxScroll()) - scrollX
        if (consumed != 0) {
            scrollX += consumed
            detachAndScrapAttachedViews(recycler)
            fill(recycler)
        }
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        scrollX = (position / pageSize) * pageWidth
        requestLayout()
    }

    private fun maxScroll(): Int = ((pageCount - 1).coerceAtLeast(0)) * pageWidth

    private fun findHost(): RecyclerView? = if (childCount > 0) getChildAt(0)?.parent as? RecyclerView else null

    // Lays out the items of the pages that touch the visible window.
    private fun fill(recycler: RecyclerView.Recycler) {
        val firstPage = scrollX / pageWidth
        val lastPage = (scrollX + pageWidth - 1) / pageWidth
        val first = firstPage * pageSize
        val last = minOf(itemCount, (lastPage + 1) * pageSize)
        val size = MutableSize()
        val rect = Rect()
        var laidOut = 0
        for (index in first until last) {
            rect.setEmpty()
            if (!computeItemRect(index, size, rect)) continue
            val view = recycler.getViewForPosition(index)
            addView(view)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(size.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.getHeight(), View.MeasureSpec.EXACTLY)
            )
            val left = paddingLeft + (index / pageSize) * pageWidth - scrollX + rect.left
            val top = paddingTop + rect.top
            layoutDecorated(view, left, top, left + rect.width(), top + rect.height())
            laidOut++
        }
        onItemsLaidOut(first, laidOut, currentPage)
    }

    /**
     * How many columns and rows an item may take, least and most.
     */
    class ItemSpan(val minColumnSpan: Int, val maxColumnSpan: Int, val minRowSpan: Int, val maxRowSpan: Int)

    interface SpanLookup {
        fun getItemSpan(position: Int): ItemSpan
    }

    companion object {
        private val DEFAULT_SPAN = ItemSpan(1, 1, 1, 1)

        fun defaultSpan(): ItemSpan = DEFAULT_SPAN
    }
}
