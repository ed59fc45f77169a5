/*
 * Turns confirmed single taps and double taps on the owning view into handleTap and
 * handleDoubleTap calls.
 */
package com.tencent.scanlib.ui

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener(private val view: ScanCodeDetectView) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        view.handleTap(e.x.toInt(), e.y.toInt())
        return super.onSingleTapConfirmed(e)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        view.handleDoubleTap()
        return true
    }

    /**
     * Claiming every down event lets the detector go on tracking the gesture until it becomes a
     * tap.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }
}
