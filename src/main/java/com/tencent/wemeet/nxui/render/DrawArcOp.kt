/*
 * Draws an arc on the canvas using the rect, start_angle and sweep_angle (in degrees, read as
 * doubles and narrowed to Float) and the use_center flag from the op parameters. The paint comes
 * from PaintedOp.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toRectF

internal class DrawArcOp : PaintedOp() {
    private lateinit var rect: RectF
    private var startAngle: Float = 0f
    private var sweepAngle: Float = 0f
    private var useCenter: Boolean = false

    override fun readParams(variant: Variant.Map) {
        // Must run first so that paintData is set before PaintedOp.draw applies it.
        super.readParams(variant)
        rect = variant["rect"].toRectF()
        startAngle = variant["start_angle"].asDouble().toFloat()
        sweepAngle = variant["sweep_angle"].asDouble().toFloat()
        useCenter = variant["use_center"].asBoolean()
    }

    override fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint,
    ) {
        canvas.drawArc(rect, startAngle, sweepAngle, useCenter, paint)
    }
}
