/*
 * Keeps a bit mask of edges. After the children draw, it strokes a 1dp light grey line along each
 * edge whose bit is set. changeVisibility edits the mask and then asks for a redraw.
 */
package com.tencent.wemeet.module.screenshare.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * The watermark page's settings card. changeVisibility shows or hides its edge lines; edges are
 * gravity bits as the red dot takes them: 1 left, 2 top, 4 bottom, 8 right.
 */
class WaterMarkSettingContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var visibleEdges = 0
    /**
     * The paint is built once and reused on every draw, and its stroke width is converted from 1dp
     * to pixels when the view is created.
     */
    private val linePaint = Paint().apply {
        color = Color.LTGRAY
        strokeWidth = DensityUtil.dp2px(1f).toFloat()
    }

    fun changeVisibility(edges: Int, visible: Boolean) {
        // OR turns on the given bits and leaves the rest alone, and AND with the inverse turns
        // them off: mask 5 (left and bottom) with edges 4 hidden gives 5 and ~4 = 1.
        visibleEdges = if (visible) visibleEdges or edges else visibleEdges and edges.inv()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Drawing after super.dispatchDraw puts the lines on top of the children instead of under
        // them.
        super.dispatchDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (visibleEdges and 1 != 0) canvas.drawLine(0f, 0f, 0f, h, linePaint)
        if (visibleEdges and 2 != 0) canvas.drawLine(0f, 0f, w, 0f, linePaint)
        if (visibleEdges and 4 != 0) canvas.drawLine(0f, h, w, h, linePaint)
        if (visibleEdges and 8 != 0) canvas.drawLine(w, 0f, w, h, linePaint)
    }
}
