package com.tencent.wemeet.sdk.uikit.recycleview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A vertical list whose rows can be dragged left to show the action behind them (swipe to
 * delete), while dragging is enabled. A row takes part when its tag under [SWIPE_WIDTH_KEY] holds
 * the width of that action; a row is left open past half of it, and one open row at a time is
 * kept: a touch elsewhere closes it.
 */
open class SwipeLinearRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var dragEnable = false
    private var downX = 0f
    private var downY = 0f
    private var swipingView: View? = null
    private var openView: View? = null
    private var dragging = false

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setDragEnable(enable: Boolean) {
        dragEnable = enable
        if (!enable) closeOpenItem()
    }

    fun closeOpenItem() {
        openView?.scrollTo(0, 0)
        openView = null
    }

    private fun swipeWidth(view: View): Int = view.getTag(SWIPE_WIDTH_KEY) as? Int ?: 0

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (!dragEnable) return super.onInterceptTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = false
                swipingView = findChildViewUnder(e.x, e.y)?.takeIf { swipeWidth(it) > 0 }
                if (openView != null && openView != swipingView) {
                    closeOpenItem()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = downX - e.x
                if (swipingView != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                    dragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val view = swipingView
        if (!dragging || view == null) return super.onTouchEvent(e)
        val width = swipeWidth(view)
        val start = if (view == openView) width else 0
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> view.scrollTo((start + downX - e.x).toInt().coerceIn(0, width), 0)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (view.scrollX > width / 2) {
                    view.scrollTo(width, 0)
                    openView = view
                } else {
                    view.scrollTo(0, 0)
                    if (openView == view) openView = null
                }
            }
        }
        return true
    }

    companion object {
        /** The tag key under which a row keeps the width of its swipe action. */
        const val SWIPE_WIDTH_KEY = -3
    }
}
