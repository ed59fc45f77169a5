/*
 * Draws a white 2 dp arc that grows clockwise from the top as setProgress is called. Each call
 * stores the clamped value and invalidates the view, so onDraw repaints the ring with it.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.util.DensityUtil

/** The ring a beauty or decoration item shows while its resource downloads; progress runs from 0 to 1. */
class BeautyDownloadCircleProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = DensityUtil.dp2px(2f).toFloat()
    }
    private val bounds = RectF()

    private var progress = 0.0

    fun setProgress(progress: Double) {
        // Clamping keeps the sweep between 0 and 360 degrees: 1.4 draws a full ring and -0.2 draws
        // nothing.
        this.progress = progress.coerceIn(0.0, 1.0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the view and unclipped.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, -90f, (360 * progress).toFloat(), false, paint)
    }
}
