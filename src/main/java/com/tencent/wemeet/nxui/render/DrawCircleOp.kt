/*
 * Draws a circle whose centre (x, y) and radius r are read from the op parameters as doubles and
 * narrowed to Float. It uses the paint that PaintedOp configured.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

internal class DrawCircleOp : PaintedOp() {
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f

    override fun readParams(variant: Variant.Map) {
        // Sets paintData, which PaintedOp.draw applies before onDraw.
        super.readParams(variant)
        centerX = variant.getDouble("x").toFloat()
        centerY = variant.getDouble("y").toFloat()
        radius = variant.getDouble("r").toFloat()
    }

    override fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint,
    ) {
        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
