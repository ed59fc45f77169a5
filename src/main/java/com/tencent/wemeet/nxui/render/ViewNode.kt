/*
 * Draw operation that paints an Android View, found by id in GlobalViewRefTable, at the rect given
 * in the Variant. A view inside an NXLayoutContainer is drawn through the container's drawChild;
 * any other view is drawn directly.
 */
package com.tencent.wemeet.nxui.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.tencent.wemeet.nxui.NXLayoutContainer
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.reference.GlobalViewRefTable
import com.tencent.wemeet.nxui.internal.toRect

class ViewNode : DrawOperation() {
    lateinit var view: View
    lateinit var rect: Rect

    override fun readParams(variant: Variant.Map) {
        this.view = GlobalViewRefTable.getOrThrow(variant.getInteger("view"))
        this.rect = variant["rect"].toRect()
    }

    override fun onDraw(drawContext: DrawContext, canvas: Canvas, paint: Paint) {
        //如果 view 是 NXViewRoot 本身，就不渲染它
        val view = this.view
        if (view is NXViewRoot) return

        val scrollX = view.scrollX
        val scrollY = view.scrollY

        canvas.save()

        val parent = view.parent
        if (parent is NXLayoutContainer) {
            // drawChild offsets by view.left minus scroll itself, so this cancels it. Example:
            // rect.left 100, view.left 40, scrollX 0 translates by 60, and drawChild adds 40 to
            // land at 100.
            canvas.translate(
                rect.left - view.left.toFloat() + scrollX,
                rect.top - view.top.toFloat() + scrollY
            )
            parent.drawChild(canvas, view, view.drawingTime)
        } else {
            canvas.translate(rect.left - scrollX.toFloat(), rect.top - scrollY.toFloat())
            view.draw(canvas)
        }

        canvas.restore()
    }
}
