/*
 * Feeds each pinch step's scale factor straight to the camera's zoom.
 */
package com.tencent.scanlib.ui

import android.view.ScaleGestureDetector

class ScaleListener(private val view: ScanCodeDetectView) : ScaleGestureDetector.OnScaleGestureListener {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        view.mScanCamera.zoom(detector.scaleFactor)
        return true
    }

    /**
     * Accepting every scale start is needed, or no onScale calls follow.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector) = true

    override fun onScaleEnd(detector: ScaleGestureDetector) {

    }
}
