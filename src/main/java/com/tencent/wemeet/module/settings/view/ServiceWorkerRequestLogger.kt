/*
 * Extends LinkMovementMethod so that a finger lift over an ActivityResultListener span runs one
 * stored callback and consumes the event. Every other touch keeps the normal link handling.
 */
package com.tencent.wemeet.module.settings.view

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/** Lets a text's [ActivityResultListener] icon take taps: a tap lifted on the icon calls the listener. */
class ServiceWorkerRequestLogger : LinkMovementMethod() {
    private var listener: (() -> Unit)? = null

    fun setOnSpanClickListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                // Converts the touch point to layout coordinates by subtracting padding and adding
                // scroll. For example, x=120 with 16 left padding and no scroll gives 104.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                if (buffer.getSpans(offset, offset, ActivityResultListener::class.java).isNotEmpty()) {
                    listener?.invoke()
                    // The event is consumed even when no listener has been set.
                    return true
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
