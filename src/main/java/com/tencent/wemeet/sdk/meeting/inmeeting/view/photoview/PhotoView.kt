/*
 * Sends each touch to a gesture detector, which reports confirmed single taps to one replaceable
 * listener along with the view and the tap's coordinates inside it. The image view's own touch
 * handling runs only for events the detector doesn't consume.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view of the full-screen previews: tells a listener where a single tap landed (the
 * previews close or toggle their controls on it).
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    fun interface OnViewTapListener {
        fun onViewTap(view: View, x: Float, y: Float)
    }

    private var viewTapListener: OnViewTapListener? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming every down lets the detector see the rest of the gesture. Without it, a
        // non-clickable view would get no later events and no tap would ever be confirmed.
        override fun onDown(e: MotionEvent): Boolean = true

        // This only fires once the double-tap timeout passes with no second tap, so the listener
        // hears of a tap after a short delay.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // With no listener set, the tap is left unconsumed and falls through to the image
            // view.
            val listener = viewTapListener ?: return false
            listener.onViewTap(this@PhotoView, e.x, e.y)
            return true
        }
    })

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
}
