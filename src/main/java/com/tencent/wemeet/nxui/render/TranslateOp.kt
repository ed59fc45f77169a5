/*
 * Shifts the canvas origin by dx and dy from the op parameters without drawing, so only later
 * drawing on that canvas is offset.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

internal class TranslateOp: DrawOperation() {
    private var dx: Float = 0f
    private var dy: Float = 0f

    override fun readParams(variant: Variant.Map) {
        dx = variant.getDouble("dx").toFloat()
        dy = variant.getDouble("dy").toFloat()
    }

    override fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint
    ) {
        canvas.translate(dx, dy)
    }
}
