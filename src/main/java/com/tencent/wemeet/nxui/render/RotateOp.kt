/*
 * Rotates the canvas by degrees around the pivot (px, py) read from the op parameters. It draws
 * nothing itself, so the rotation applies to later drawing on the same canvas until it is
 * restored.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

internal class RotateOp: DrawOperation() {
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f
    private var degrees: Float = 0f

    override fun readParams(variant: Variant.Map) {
        pivotX = variant.getDouble("px").toFloat()
        pivotY = variant.getDouble("py").toFloat()
        degrees = variant.getDouble("degrees").toFloat()
    }

    override fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint
    ) {
        canvas.rotate(degrees, pivotX, pivotY)
    }
}
