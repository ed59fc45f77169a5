/*
 * Makes a ScrollView that lets an outside listener force interception of touch events on top of
 * normal scroll interception. It logs any IllegalArgumentException thrown while handling a touch
 * and reports that event as unhandled. It also pins overscroll mode to never.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.tencent.wemeet.sdk.util.log.logError

class DispatchActionMoveScrollView : ScrollView {
    private var interceptListener: OnInterceptListener? = null

    interface OnInterceptListener {
        fun onIntercept(ev: MotionEvent): Boolean
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setOnInterceptListener(listener: OnInterceptListener?) {
        interceptListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The || short-circuits, so the listener is asked only when the ScrollView itself would
        // not intercept. A missing listener counts as false.
        return super.onInterceptTouchEvent(ev) || interceptListener?.onIntercept(ev) == true
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            logError(e, e.message!!)
            false
        }

    }

    override fun setOverScrollMode(mode: Int) {
        // Every requested mode is replaced, so callers cannot turn overscroll effects back on.
        super.setOverScrollMode(OVER_SCROLL_NEVER)
    }
}
