/*
 * Scales the canvas by sx and sy around the pivot (px, py) from the op parameters. For example, sx
 * 2 and sy 2 at pivot (10, 10) map point (15, 10) to (20, 10). It draws nothing, so only later
 * drawing is affected.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ScaleOp: DrawOperation() {
    private var scaleX: Float = 0f
    private var scaleY: Float = 0f
    private var pivotX: Float = 0f
    private var pivotY: Float = 0f

    override fun readParams(variant: Variant.Map) {
        scaleX = variant.getDouble("sx").toFloat()
        scaleY = variant.getDouble("sy").toFloat()
        pivotX = variant.getDouble("px").toFloat()
        pivotY = variant.getDouble("py").toFloat()
    }

    override fun onDraw(
        drawContext: DrawContext,
        canvas: Canvas,
        paint: Paint
    ) {
        canvas.scale(scaleX, scaleY, pivotX, pivotY)
    }
}
