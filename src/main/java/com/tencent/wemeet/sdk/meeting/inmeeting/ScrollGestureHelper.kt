package com.tencent.wemeet.sdk.meeting.inmeeting

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.max

/**
 * Sideways scrolling of the meeting root over children laid out past its right edge: a horizontal
 * drag past the touch slop is taken over, moves the root's scrollX within its content, and a
 * release flings on. When the content fits the view nothing is taken over.
 */
class ScrollGestureHelper(context: Context, private val view: View) {

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private var contentWidth = 0
    private var scrollX = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false

    /** The content width, never less than the view's own width. */
    fun computeScrollRange(): Int = max(contentWidth, view.width)

    private val maxScroll: Int
        get() = computeScrollRange() - view.width

    /** The content width is the rightmost edge of the laid-out children. */
    fun onLayoutChanged(layout: View) {
        var right = layout.width
        if (layout is ViewGroup) {
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                if (child.visibility != View.GONE) right = max(right, child.right)
            }
        }
        contentWidth = right
        if (scrollX > maxScroll) view.scrollTo(maxScroll, view.scrollY)
    }

    fun onScrolled(l: Int) {
        scrollX = l
    }

    /** Runs from computeScroll: moves the view while a fling is running. */
    fun updateScroll() {
        if (scroller.computeScrollOffset()) {
            view.scrollTo(scroller.currX, view.scrollY)
            view.postInvalidateOnAnimation()
        }
    }

    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (maxScroll <= 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                dragging = !scroller.isFinished
                scroller.forceFinished(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - downX)
                if (!dragging && dx > touchSlop && dx > abs(event.y - downY)) {
                    dragging = true
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (maxScroll <= 0) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                scroller.forceFinished(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val delta = (lastX - event.x).toInt()
                lastX = event.x
                view.scrollTo((scrollX + delta).coerceIn(0, maxScroll), view.scrollY)
            }
            MotionEvent.ACTION_UP -> {
                tracker.computeCurrentVelocity(1000)
                val velocity = -tracker.xVelocity.toInt()
                if (abs(velocity) > minFlingVelocity) {
                    scroller.fling(scrollX, 0, velocity, 0, 0, maxScroll, 0, 0)
                    view.postInvalidateOnAnimation()
                }
                releaseTracker()
            }
            MotionEvent.ACTION_CANCEL -> releaseTracker()
        }
        return dragging || event.actionMasked == MotionEvent.ACTION_DOWN
    }

    private fun releaseTracker() {
        dragging = false
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
