package com.tencent.wemeet.sdk.modules

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Taps the view as a finger does: a down and an up at its on-screen centre, dispatched to the root
 * of its window, so whatever lies over it there takes the touch instead. The view must be shown
 * with a size, inside the window.
 */
fun tapThroughWindow(view: View) {
    assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    assertTrue("$view lies outside its window", x < view.rootView.width && y < view.rootView.height)
    tapAt(view.rootView, x, y)
}

/** A finger's tap, a down and an up, at a place in the window whose root is [root]. */
fun tapAt(root: View, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger drag on the view from y to y by steps, as a pull does. */
fun dragFinger(view: View, fromY: Float, toY: Float) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, fromY, 0))
    for (i in 1..10) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f, fromY + (toY - fromY) * i / 10, 0))
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100f, toY, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** A finger held on the view's centre for the time given, [held] run while it is down, then lifted. */
fun holdThroughWindow(view: View, time: Duration, held: () -> Unit) {
    assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val t = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(time)
    held()
    val up = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
