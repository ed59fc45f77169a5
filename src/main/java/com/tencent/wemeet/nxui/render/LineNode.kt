/*
 * Draw operation that strokes a straight segment from p0 to p1 with the paint prepared by
 * PaintedOp; readParams must run before onDraw, since both points are lateinit.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toPointF

internal class LineNode : PaintedOp() {
    private lateinit var start: PointF
    private lateinit var end: PointF

    override fun readParams(variant: Variant.Map) {
        super.readParams(variant)
        start = variant["p0"].toPointF()
        end = variant["p1"].toPointF()
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        canvas.drawLine(start.x, start.y, end.x, end.y, paint)
    }
}
