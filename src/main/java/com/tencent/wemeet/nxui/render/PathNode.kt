/*
 * Draw operation that renders a Path decoded from the Variant; the field starts as an empty Path,
 * so it is never uninitialized.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.nxui.internal.toPath

internal class PathNode : PaintedOp() {
    private var path: Path = Path()

    override fun readParams(variant: Variant.Map) {
        super.readParams(variant)
        path = variant["path"].toPath()
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        canvas.drawPath(path, paint)
    }
}
