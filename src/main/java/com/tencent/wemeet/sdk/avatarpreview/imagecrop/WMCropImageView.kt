/*
 * Set the focus frame's size before calling setImageBitmap, because the starting matrix is worked
 * out from it and from the view's current size. Gestures and rotate() post-multiply currentMatrix.
 * applyMatrix then pushes that matrix to the view and tells the reset listener whether it still
 * differs from initialMatrix. saveBitmapToFile reuses currentMatrix, shifted and scaled so the
 * frame fills the output.
 */
package com.tencent.wemeet.sdk.avatarpreview.imagecrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileOutputStream

/**
 * Shows a picture under a centred focus frame; the picture is moved, zoomed and turned under the
 * frame, and what the frame covers is saved as the cropped picture.
 */
class WMCropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    interface OnBitmapSaveCompleteListener {
        fun onBitmapSaveSuccess(file: File)
        fun onBitmapSaveFailed()
    }

    fun interface ResetAvailableChangedListener {
        fun onResetAvailableChanged(available: Boolean)
    }

    private var focusWidth = 0
    private var focusHeight = 0
    private var bitmap: Bitmap? = null
    private val currentMatrix = Matrix()
    private val initialMatrix = Matrix()
    private var saveListener: OnBitmapSaveCompleteListener? = null
    private var resetListener: ResetAvailableChangedListener? = null
    private var lastX = 0f
    private var lastY = 0f
    private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            currentMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setFocusWidth(width: Int) {
        focusWidth = width
    }

    fun setFocusHeight(height: Int) {
        focusHeight = height
    }

    fun setOnBitmapSaveCompleteListener(listener: OnBitmapSaveCompleteListener?) {
        saveListener = listener
    }

    fun setResetAvailableChangedListener(listener: ResetAvailableChangedListener?) {
        resetListener = listener
    }

    /** The picture starts scaled to cover the focus frame, centred in the view. */
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        bitmap = bm ?: return
        // The larger ratio makes the picture cover the frame: a 300x300 frame and a 600x400
        // picture give 0.5 and 0.75, so 0.75 scales it to 450x300.
        val scale = maxOf(focusWidth.toFloat() / bm.width, focusHeight.toFloat() / bm.height)
        initialMatrix.reset()
        initialMatrix.postScale(scale, scale)
        // Centres the scaled picture in the view: a 450-wide picture in a 400-wide view is shifted
        // left by 25.
        initialMatrix.postTranslate((width - bm.width * scale) / 2f, (height - bm.height * scale) / 2f)
        reset()
    }

    /** Turns the picture a quarter to the right around the view's centre. */
    fun rotate() {
        // Posted after earlier moves, so it turns the picture as shown now, about the view centre,
        // which is also the frame centre.
        currentMatrix.postRotate(90f, width / 2f, height / 2f)
        applyMatrix()
    }

    fun reset() {
        currentMatrix.set(initialMatrix)
        imageMatrix = currentMatrix
        resetListener?.onResetAvailableChanged(false)
    }

    private fun applyMatrix() {
        imageMatrix = currentMatrix
        invalidate()
        // Matrix equality compares values, so reset goes off again only if gestures land exactly
        // on the start.
        resetListener?.onResetAvailableChanged(currentMatrix != initialMatrix)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // If the lifted finger is index 0 the remaining one is 1, else 0; resuming from it
                // keeps the next drag from jumping.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            // Pans only with a single finger and no pinch under way, so a pinch doesn't also move
            // the picture.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                currentMatrix.postTranslate(event.x - lastX, event.y - lastY)
                applyMatrix()
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }

    private fun focusRect(): RectF {
        val left = (width - focusWidth) / 2f
        val top = (height - focusHeight) / 2f
        return RectF(left, top, left + focusWidth, top + focusHeight)
    }

    /** Darkens everything outside the focus frame. */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (focusWidth <= 0 || focusHeight <= 0) return
        // The frame runs counter-clockwise against the clockwise outer rectangle, so the default
        // winding fill leaves it out and it stays undarkened.
        val outside = Path().apply {
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(focusRect(), Path.Direction.CCW)
        }
        canvas.drawPath(outside, maskPaint)
    }

    /**
     * Draws what the focus frame covers into an [outWidth] x [outHeight] picture and writes it to
     * a new JPEG file in [dir] ([isSave] false only draws it). The listener hears on the main thread.
     */
    fun saveBitmapToFile(dir: File, outWidth: Int, outHeight: Int, isSave: Boolean) {
        val source = bitmap
        if (source == null || focusWidth <= 0 || focusHeight <= 0) {
            // Failure is posted like success, so the listener hears on the main thread after this
            // call returns.
            post { saveListener?.onBitmapSaveFailed() }
            return
        }
        val focus = focusRect()
        val out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val toOut = Matrix(currentMatrix)
        // Moves the frame's top-left to the origin, then stretches the frame to the output: a
        // 300-wide frame at left 50 into 600 pixels scales by 2, so view x 50 maps to 0 and 350 to
        // 600.
        toOut.postTranslate(-focus.left, -focus.top)
        toOut.postScale(outWidth / focus.width(), outHeight / focus.height())
        Canvas(out).drawBitmap(source, toOut, Paint(Paint.FILTER_BITMAP_FLAG))
        // Without saving, the drawn picture is dropped and no listener is called.
        if (!isSave) return
        val file = File(dir, "crop_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws; compress's result picks which listener
        // call follows.
        val written = FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        post { if (written) saveListener?.onBitmapSaveSuccess(file) else saveListener?.onBitmapSaveFailed() }
    }
}
