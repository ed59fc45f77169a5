/*
 * Measures and lays out the children in one horizontal strip and reveals the menu by scrolling the
 * row's own content through scrollX, kept between 0 (closed) and menuWidth (open). A horizontal
 * drag past the touch slop is taken from the children and the parent and followed with scrollTo.
 * On release, the Scroller settles the row, and computeScroll advances it frame by frame.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.schedule.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import kotlin.math.abs

/**
 * A list row whose first child fills the row and whose other children, laid out to its right,
 * are menu buttons shown by swiping the row to the left.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val scroller = Scroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Sum of the measured widths of every child after the first, recomputed on each measure.
     */
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The first child gets the row's own width spec; menu buttons take their natural
            // width.
            val childWidthSpec = if (i == 0) widthMeasureSpec else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            measureChild(child, childWidthSpec, heightMeasureSpec)
            if (i > 0) menuWidth += child.measuredWidth
            height = maxOf(height, child.measuredHeight)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val width = if (i == 0) measuredWidth else child.measuredWidth
            // Menu children sit beyond the right edge and only come into view as scrollX grows.
            child.layout(left, 0, left + width, measuredHeight)
            left += width
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                // Stops the parent list from taking the gesture back once the swipe has begun.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger left makes lastX - x positive, so scrollX grows and the menu
                // opens.
                val target = (scrollX + (lastX - ev.x).toInt()).coerceIn(0, menuWidth)
                scrollTo(target, 0)
                lastX = ev.x
            }
            // Example with menu buttons 80 and 120 px wide: menuWidth is 200, so a release at
            // scrollX 120 opens the row to 200 and a release at 90 closes it to 0.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Past half of the menu the row opens fully, otherwise it closes.
                if (scrollX > menuWidth / 2) smoothOpen() else smoothClose()
                dragging = false
            }
        }
        // Always consumes the event, so a row whose children ignore the down event still receives
        // the following moves.
        return true
    }

    private fun smoothOpen() {
        scroller.startScroll(scrollX, 0, menuWidth - scrollX, 0)
        invalidate()
    }

    /** Slides the menu shut. */
    fun smoothClose() {
        scroller.startScroll(scrollX, 0, -scrollX, 0)
        invalidate()
    }

    /** Shuts the menu at once, without animation. */
    fun quickClose() {
        // Stopping the Scroller first keeps computeScroll from continuing a running animation
        // after the jump to 0.
        scroller.forceFinished(true)
        scrollTo(0, 0)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            invalidate()
        }
    }
}
