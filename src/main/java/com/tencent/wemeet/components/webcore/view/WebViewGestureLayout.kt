package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Wraps a browser window to give it the swipe-back gesture: a horizontal swipe to the right that
 * starts at the left edge closes the page through the handler, unless the page keeps back for
 * itself. While the finger is down the handler shows as loading.
 */
class WebViewGestureLayout(context: Context) : FrameLayout(context) {
    private var handler: BrowserViewCallback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val edgeWidth = context.resources.displayMetrics.density * EDGE_DP
    private var downX = 0f
    private var downY = 0f
    private var tracking = false

    fun setWbUiHandler(handler: BrowserViewCallback?) {
        this.handler = handler
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                tracking = downX <= edgeWidth && handler?.isInterceptingBack() == false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (tracking && dx > touchSlop && dx > abs(ev.y - downY)) {
                    handler?.setLoading(true)
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!tracking) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                tracking = false
                handler?.setLoading(false)
                if (event.x - downX > width * CLOSE_FRACTION) {
                    handler?.onBackPressed2()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                tracking = false
                handler?.setLoading(false)
            }
        }
        return true
    }

    private companion object {
        const val EDGE_DP = 24f
        const val CLOSE_FRACTION = 0.3f
    }
}
