/*
 * Draws a circle filled with one colour and ringed by another, centred in the bounds and sized to
 * the shorter side. The ring path is pulled in by half the stroke width so the stroke stays inside
 * the fill's edge. Alpha and colour filter change only the fill paint.
 */
package com.tencent.wemeet.sdk.base.widget.wheel

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ColorCircleDrawable(
  private val contentColor: Int,
  private val borderColor: Int,
  private val borderWidth: Float
) : Drawable() {
  private val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  init {
    contentPaint.color = contentColor
    contentPaint.style = Paint.Style.FILL

    borderPaint.color = borderColor
    borderPaint.strokeWidth = borderWidth
    borderPaint.style = Paint.Style.STROKE
  }

  override fun draw(canvas: Canvas) {
    val rect = bounds

    val cx = rect.exactCenterX()
    val cy = rect.exactCenterY()

    // The radius is half the shorter side of the bounds.
    val radius = rect.width().coerceAtMost(rect.height()) / 2f
    canvas.drawCircle(cx, cy, radius, contentPaint)
    // Bounds 100x60 with border 4 give radius 30 and a ring path at 28 covering 26 to 30.
    canvas.drawCircle(cx, cy, radius - borderWidth / 2, borderPaint)
  }

  override fun setAlpha(alpha: Int) {
    contentPaint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    contentPaint.colorFilter = colorFilter
    invalidateSelf()
  }

  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT"))
  @Suppress("DEPRECATION")
  override fun getOpacity(): Int {
    return PixelFormat.TRANSLUCENT
  }
}
