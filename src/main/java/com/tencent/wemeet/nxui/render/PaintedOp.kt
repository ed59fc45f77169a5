/*
 * Base for operations that draw with a paint. readParams decodes the "paint" map into a
 * RenderPaint. draw resets the Paint, applies that data and runs onDraw, and adds a second,
 * stroke-only pass when needed.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

internal abstract class PaintedOp : DrawOperation() {
    protected lateinit var paintData: RenderPaint
        private set

    override fun readParams(variant: Variant.Map) {
        paintData = RenderPaint.fromVariant(variant["paint"].asMap())
    }

    override fun draw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint,
    ) {
        // Reset drops settings left by earlier use of this Paint before applyTo runs.
        paint.reset()
        paintData.applyTo(paint)
        super.draw(drawContext, canvas, paint)

        // For example, FILL_AND_STROKE with a red fill and a blue stroke draws once, then again as
        // STROKE in blue. Equal colours skip the second pass.
        if (
            paintData.style == Paint.Style.FILL_AND_STROKE && // specifies fill and stroke
            paintData.fillColor != paintData.strokeColor      // and fill color is different from stroke color
        ) { // then additionally draw stroke
            paint.color = paintData.strokeColor
            paint.style = Paint.Style.STROKE
            super.draw(drawContext, canvas, paint)
        }

    }

}
