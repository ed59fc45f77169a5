package com.tencent.scanlib.camera

import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture

/**
 * The camera that a scan view reads its frames from.
 */
interface ScanCamera {

    interface PreviewCallback {
        fun onPreviewFrame(data: ByteArray, scanCamera: ScanCamera)
    }

    /**
     * False when no back camera can be opened.
     */
    fun open(): Boolean

    fun isOpen(): Boolean

    fun close()

    fun startPreview(texture: SurfaceTexture?)

    fun isPreviewing(): Boolean

    fun stopPreview()

    /**
     * Frame size as the sensor delivers it, before rotation.
     */
    fun getPreviewSize(): Point

    /**
     * One frame goes to callback; each further frame comes once its buffer is handed back
     * through addCallbackBuffer.
     */
    fun takeOneShot(callback: PreviewCallback)

    fun cancelOneShot()

    fun addCallbackBuffer(data: ByteArray)

    /**
     * View pixels per pixel of the upright frame.
     */
    fun getScaleRatio(): Float

    fun isZoomSupported(): Boolean

    fun getMaxZoom(): Int

    fun getZoom(): Int

    fun setZoom(zoom: Int)

    /**
     * Scales the current zoom by scaleFactor (a pinch step such as 1.05).
     */
    fun zoom(scaleFactor: Float)

    fun isFlashSupported(): Boolean

    fun openFlash()

    fun closeFlash()

    /**
     * rect in view pixels; null goes back to the camera's own focus area.
     */
    fun setFocusArea(rect: Rect?)
}
