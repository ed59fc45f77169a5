/*
 * Draw operation that draws an oval inscribed in the rect read from the Variant, after the base
 * PaintedOp has read its own parameters.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toRectF

internal class OvalNode : PaintedOp() {
    private lateinit var rect: RectF

    override fun readParams(variant: Variant.Map) {
        super.readParams(variant)
        rect = variant["rect"].toRectF()
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        canvas.drawOval(rect, paint)
    }
}
