/*
 * Draws a bitmap stretched over a centred square of the bounds, with corners rounded by a radius
 * taken from the bitmap's size, and when withBorder is set, a stroked ring over its edge. Each
 * draw first recomputes the size fields from the current bitmap, and may swap in a rescaled copy.
 * The shader matrix is rebuilt only after the bounds change. The shader always samples the
 * constructor's bitmap, while intrinsic size, radius and default border width follow the current
 * one.
 */
package com.tencent.wemeet.sdk.base.widget.wheel

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.core.view.GravityCompat
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.BitmapCaptureUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.math.max
import kotlin.math.min

class BorderedCircleBitmapDrawable(
  res: Resources,
  private var mBitmap: Bitmap?,
  private val withBorder: Boolean
) : Drawable() {
  companion object {
    fun getBorderColorRes(): Int {
      return borderColorRes
    }

    /**
     * getBorderColorRes only returns this id; nothing here applies it, and the border paint starts
     * black.
     */
    private val borderColorRes: Int = R.color.tmsdk_circle_view_boarder
  }

  private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
  private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * Keeps the constructor's bitmap for the matrix scale, since scaleBitmapIfNeeded may replace
   * mBitmap.
   */
  private val shaderBitmap: Bitmap? = mBitmap
  private val bitmapShader: BitmapShader? = mBitmap?.run {
    BitmapShader(this, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
  }
  private val shaderMatrix = Matrix()
  private val clipRect = Rect()
  private val clipRectF = RectF()
  private var targetDensity =
    res.displayMetrics.densityDpi // used to scale the size of the bitmap
  private var gravity: Int = Gravity.FILL
  private var radius: Float = 0f
  private var borderWidth = 0f
  private var scaledWidth: Int = 0
  private var scaledHeight: Int = 0
  /**
   * Initialised as true and set again when the bounds change; updateShader clears it, so the
   * shader matrix is recomputed only on the next draw after that.
   */
  private var dirtyShader: Boolean = true

  init {
    mBitmap?.apply {
      prepareBitmap(this)
      if (withBorder) {
        borderPaint.run {
          color = Color.BLACK
          style = Paint.Style.STROKE
        }
      }
    }
  }

  private val boundsWidth: Int
    get() = bounds.right - bounds.left

  private val boundsHeight: Int
    get() = bounds.bottom - bounds.top

  private fun isFillDrawableBounds(): Boolean {
    return boundsWidth != 0 && boundsHeight != 0
  }

  /**
   * Runs on every draw and returns while either side of the bounds is 0. The bitmap is replaced
   * only when both sides differ and borderWidth is non-zero, using the smaller ratio: bounds
   * 200x200 and bitmap 100x80 give 2.0 and 2.5, so 2.0. A bitmap matching either side is only
   * prepared again.
   */
  private fun scaleBitmapIfNeeded() {
    mBitmap?.apply {
      if (isFillDrawableBounds().not()) {
        return
      }

      if (mBitmap?.width != boundsWidth && boundsHeight != mBitmap?.height) {
        val width = boundsWidth.toFloat() / mBitmap!!.width.toFloat()
        val height = boundsHeight.toFloat() / mBitmap!!.height.toFloat()

        if (borderWidth != 0f) {
          val scale = min(width, height)
          mBitmap = BitmapCaptureUtil.scaleBitmap(mBitmap!!, scale)
        }

        prepareBitmap(mBitmap!!)

      } else {
        prepareBitmap(this)
        LoggerHolder.log(
          6, LogTag.DEFAULT.name, "no need scale again", null,
          "unknown_file", "unknown_method", 0
        )
      }
    }
  }

  /**
   * Converts the bitmap size to targetDensity and sets radius to half the shorter side. With a
   * border and no width yet, the width is the shorter side over 32 with integer division: 100x80
   * at equal density gives radius 40 and border 2.
   */
  private fun prepareBitmap(mBitmap: Bitmap) {
    scaledWidth = mBitmap.getScaledWidth(targetDensity)
    scaledHeight = mBitmap.getScaledHeight(targetDensity)

    radius = min(scaledWidth, scaledHeight) * 0.5f

    if (withBorder) {
      if (borderWidth == 0f) {
        borderWidth = (min(scaledWidth, scaledHeight) / 32).toFloat()
      }
      borderPaint.strokeWidth = borderWidth
    }
  }

  /**
   * With Gravity.FILL, clipRect fills the bounds, and the longer axis is then inset to a centred
   * square: bounds 200x120 become 40,0,160,120.
   */
  private fun updateShader() {
    if (!dirtyShader) {
      return
    }

    val size = min(scaledWidth, scaledHeight)
    GravityCompat.apply(gravity, size, size, bounds, clipRect, 0)

    val availableWidth = clipRect.width()
    val availableHeight = clipRect.height()
    val sideLength = min(availableWidth, availableHeight)

    val left = max(0, (availableWidth - sideLength) / 2)
    val top = max(0, (availableHeight - sideLength) / 2)
    clipRect.inset(left, top)
    clipRectF.set(clipRect)

    // Moves the origin to the square's corner and scales each axis on its own to fit the original
    // bitmap to the square.
    if (bitmapShader != null) {
      shaderMatrix.setTranslate(clipRectF.left, clipRectF.top)
      shaderMatrix.preScale(
        clipRectF.width() / shaderBitmap!!.width, clipRectF.height() / shaderBitmap!!.height
      )
      bitmapShader.setLocalMatrix(shaderMatrix)
      bitmapPaint.shader = bitmapShader
    }

    dirtyShader = false
  }

  fun setBorderColor(color: Int) {
    borderPaint.color = color
  }

  /**
   * Zero is ignored, so the prepareBitmap default can still apply; a non-zero width also lets
   * scaleBitmapIfNeeded rescale.
   */
  fun setBorderWidth(width: Float) {
    if (width == 0f) {
      return
    }
    borderWidth = width
    borderPaint.strokeWidth = borderWidth
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    dirtyShader = true
  }

  override fun draw(canvas: Canvas) {
    scaleBitmapIfNeeded()
    if (mBitmap == null) {
      return
    }

    updateShader()
    // The corner radius comes from the bitmap, not the square, so the shape is round only when
    // radius reaches half the square's side.
    canvas.drawRoundRect(clipRectF, radius, radius, bitmapPaint)
    if (!withBorder) {
      return
    }

    // Inset by half the stroke so the ring's outer edge sits on radius: radius 40 and border 2
    // give a path at 39 covering 38 to 40.
    canvas.drawCircle(clipRectF.centerX(), clipRectF.centerY(), radius - borderWidth / 2, borderPaint)
  }

  override fun setAlpha(alpha: Int) {
    // Alpha affects only the bitmap; the border paint keeps its own alpha.
    if (alpha != bitmapPaint.alpha) {
      bitmapPaint.alpha = alpha
      invalidateSelf()
    }
  }

  override fun getAlpha(): Int {
    return bitmapPaint.alpha
  }

  override fun getIntrinsicWidth(): Int {
    return scaledWidth
  }

  override fun getIntrinsicHeight(): Int {
    return scaledHeight
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    bitmapPaint.colorFilter = colorFilter
    invalidateSelf()
  }

  override fun getColorFilter(): ColorFilter? {
    return bitmapPaint.colorFilter
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }
}
