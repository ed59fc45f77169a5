/*
 * A draw operation that loads the "outline" entry of its parameters into a ClipOutline, and when
 * drawn passes the canvas to that outline with a null second argument, leaving the Paint unused.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import com.tencent.wemeet.nxui.internal.ClipOutline
import com.tencent.wemeet.sdk.appcommon.Variant

internal class ClipOp : DrawOperation() {

    private val outline = ClipOutline()

    override fun readParams(variant: Variant.Map) {
        val outlineVariant = variant["outline"]
        outline.setOutline(outlineVariant, true, 0f)
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        outline.draw(canvas, null)
    }
}
