/*
 * Draw operation that parses a rounded rect from the Variant and hands drawing to it, after the
 * base PaintedOp reads its own parameters.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

internal class RoundedRectNode : PaintedOp() {
    private lateinit var roundedRect: RoundedRect

    override fun readParams(variant: Variant.Map) {
        super.readParams(variant)
        roundedRect = variant["rounded_rect"].parseRoundedRect()
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        roundedRect.drawOn(canvas, paint)
    }
}
