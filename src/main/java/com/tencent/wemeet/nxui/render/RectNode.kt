/*
 * Draw operation that draws the rect read from the Variant; readParams must run before onDraw, or
 * the lateinit rect throws.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toRectF

internal class RectNode : PaintedOp() {
    private lateinit var rect: RectF

    override fun readParams(variant: Variant.Map) {
        super.readParams(variant)
        rect = variant["rect"].toRectF()
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        canvas.drawRect(rect, paint)
    }
}
