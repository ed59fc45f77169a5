package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image button that still reports taps while disabled, so a stepper can tell the user why its
 * minus or plus does nothing.
 */
class EventImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface ClickListener {
        fun onClick(view: View)
    }

    private var disabledClickListener: ClickListener? = null

    fun setOnDisabledClickListener(listener: ClickListener) {
        disabledClickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view gets no touch-listener calls, only onTouchEvent: a tap ending on it is
        // reported here.
        if (!isEnabled) {
            if (event.action == MotionEvent.ACTION_UP) {
                disabledClickListener?.onClick(this)
            }
            return true
        }
        return super.onTouchEvent(event)
    }
}
