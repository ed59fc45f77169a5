package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Fills its bounds with the watermark lines, repeated in columns and rows and tilted, in grey
 * text of textSizeSp.
 */
class WatermarkDrawable(
    context: Context,
    private val lines: List<String>,
    textSizeSp: Int,
    private val columns: Int
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#33000000")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat(), context.resources.displayMetrics)
    }

    /**
     * Where each copy of the block of lines starts, left to right and top to bottom.
     */
    fun blockOrigins(): List<Pair<Float, Float>> {
        if (lines.isEmpty() || columns <= 0 || bounds.isEmpty) return emptyList()
        val cellWidth = bounds.width().toFloat() / columns
        val lineHeight = paint.fontSpacing
        // A block of lines and a blank line, with as much space again below it.
        val cellHeight = lineHeight * (lines.size + 1) * 2
        val rows = (bounds.height() / cellHeight).toInt() + 1
        return (0 until rows).flatMap { row ->
            (0 until columns).map { column ->
                bounds.left + column * cellWidth to bounds.top + row * cellHeight + lineHeight
            }
        }
    }

    override fun draw(canvas: Canvas) {
        val lineHeight = paint.fontSpacing
        for ((x, y) in blockOrigins()) {
            canvas.save()
            canvas.rotate(-20f, x, y)
            lines.forEachIndexed { i, line -> canvas.drawText(line, x, y + i * lineHeight, paint) }
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
