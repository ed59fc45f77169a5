package com.tencent.wemeet.module.invite.activity

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text as a tag: [textSize] px text in [textColor] on a rounded ([radius] px) box of
 * [bgColor], padded [padding] px left and right, set off from the text before it by the padding.
 */
class TagBackgroundSpan(
    private val textSize: Float,
    private val padding: Int,
    private val radius: Int,
    private val textColor: Int,
    private val bgColor: Int
) : ReplacementSpan() {

    private fun tagPaint(paint: Paint) = Paint(paint).also { it.textSize = textSize }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (tagPaint(paint).measureText(text, start, end) + padding * 3).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val tag = tagPaint(paint)
        val width = tag.measureText(text, start, end)
        val fm = tag.fontMetrics
        val boxTop = y + fm.ascent
        val box = RectF(x + padding, boxTop, x + padding * 3 + width, y + fm.descent)
        tag.color = bgColor
        canvas.drawRoundRect(box, radius.toFloat(), radius.toFloat(), tag)
        tag.color = textColor
        canvas.drawText(text, start, end, x + padding * 2, y.toFloat(), tag)
    }
}
