package com.tencent.wemeet.sdk.base.widget.list

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Makes a sideways-scrolled list move a whole page (its own width) at a time: a fling goes one
 * page on in its direction, a drag that stops between pages settles on the nearer one.
 */
class RecyclerViewPagingScrollHelper(private val recyclerView: RecyclerView) {

    interface PageListener {
        fun onPageSelected(position: Int)

        fun onPageSettled()
    }

    private var listener: PageListener? = null
    private var offsetX = 0
    private var startPage = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            offsetX += dx
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> startPage = currentPage()
                RecyclerView.SCROLL_STATE_IDLE -> settle()
            }
        }
    }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                if (velocityX == 0) return false
                val target = if (velocityX > 0) startPage + 1 else startPage - 1
                smoothScrollToPage(target)
                return true
            }
        }
    }

    fun setListener(listener: PageListener?) {
        this.listener = listener
    }

    private fun pageWidth(): Int = recyclerView.width

    private fun currentPage(): Int = if (pageWidth() == 0) 0 else (offsetX.toFloat() / pageWidth()).roundToInt()

    private fun smoothScrollToPage(page: Int) {
        val target = page.coerceAtLeast(0)
        listener?.onPageSelected(target)
        recyclerView.smoothScrollBy(target * pageWidth() - offsetX, 0)
    }

    // At rest: on a page edge the page is settled, otherwise it moves to the nearer page.
    private fun settle() {
        val width = pageWidth()
        if (width == 0) return
        val delta = currentPage() * width - offsetX
        if (abs(delta) > 0) {
            smoothScrollToPage(currentPage())
        } else {
            listener?.onPageSettled()
        }
    }

    /**
     * Jumps to the page at once.
     */
    fun scrollToPosition(page: Int) {
        recyclerView.scrollBy(page * pageWidth() - offsetX, 0)
    }

    fun resetScroll() {
        scrollToPosition(0)
    }

    /**
     * Stops following the list: its scrolls and flings are no longer paged or reported.
     */
    fun release() {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.onFlingListener = null
        listener = null
    }
}
