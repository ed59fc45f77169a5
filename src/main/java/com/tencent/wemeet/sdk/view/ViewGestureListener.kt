package com.tencent.wemeet.sdk.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Gesture listener of one [view]: the detector's callbacks, taps and double taps included, are
 * passed on to [listener].
 */
class ViewGestureListener(
    val view: View,
    private val listener: SimpleGestureListener
) : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    override fun onDown(e: MotionEvent): Boolean = listener.onDown(e)

    override fun onShowPress(e: MotionEvent) = listener.onShowPress(e)

    override fun onSingleTapUp(e: MotionEvent): Boolean = listener.onSingleTapUp(e)

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        listener.onScroll(e1, e2, distanceX, distanceY)

    override fun onLongPress(e: MotionEvent) = listener.onLongPress(e)

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        listener.onFling(e1, e2, velocityX, velocityY)

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = listener.onSingleTapConfirmed(e)

    override fun onDoubleTap(e: MotionEvent): Boolean = listener.onDoubleTap(e)

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = listener.onDoubleTapEvent(e)
}

/** The name the bullet list gives this listener. */
typealias GestureHelper = ViewGestureListener
