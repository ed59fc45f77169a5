/*
 * Fills the rect given in the op parameters using the paint prepared by PaintedOp, with its colour
 * forced to the fill colour.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toRectF

internal class DrawColorOp : PaintedOp() {
    private lateinit var rect: RectF

    override fun readParams(variant: Variant.Map) {
        super.readParams(variant)
        rect = variant["rect"].toRectF()
    }

    override fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint,
    ) {
        // Sets fillColor on every pass that PaintedOp runs, including its extra stroke pass.
        paint.color = paintData.fillColor
        canvas.drawRect(rect, paint)
    }
}
