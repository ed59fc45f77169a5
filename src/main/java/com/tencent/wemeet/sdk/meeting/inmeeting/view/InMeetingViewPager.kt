/*
 * A ViewPager whose touch handling can be switched off. Both touch entry points return false when
 * allowInterceptOnDownEvent is off or the optional callback refuses. Otherwise they defer to the
 * ViewPager version, turning an IllegalArgumentException from it into false after printing the
 * stack trace.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * 处理触摸拦截
 */
@WemeetModule(name = "app")
class InMeetingViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Checked on every intercept and touch event. A null value means touch handling is allowed.
     */
    var checkToggleCallback: CheckToggleCallback? = null

    /**
     * 是否允许OnInterceptTouchEvent和onTouchEvent返回true
     */
    var allowInterceptOnDownEvent = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!allowInterceptOnDownEvent) return false
        // With a null callback, the expression null != false is true, so the event goes to the
        // pager.
        if ((checkToggleCallback?.canIntercept() != false) && safeOnTouchEvent(ev)) {
            return true
        }
        return false
    }

    /**
     * Returning false after the exception reports the event as not consumed, instead of letting it
     * propagate.
     */
    private fun safeOnTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (arg: IllegalArgumentException) {
            arg.printStackTrace()
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!allowInterceptOnDownEvent) return false
        // Applies the same gate as onTouchEvent, so a refused callback also stops the pager from
        // taking events away from its children.
        if ((checkToggleCallback?.canIntercept() != false) && safeOnInterceptTouchEvent(ev)) {
            return true
        }
        return false
    }

    private fun safeOnInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (arg: IllegalArgumentException) {
            arg.printStackTrace()
            false
        }
    }

    interface CheckToggleCallback {
        fun canIntercept(): Boolean
    }
}
