/*
 * Makes a LinearLayout that clips its children's drawing to a rounded rectangle covering its own
 * bounds, with both corner radii set to radius.
 */
package com.tencent.wemeet.sdk.base.widget.actionsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

class ButtonRoundLayout @JvmOverloads constructor(
    context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Corner radius in canvas pixels. 0 gives square corners. A new value applies at the next
     * draw, because setting it does not invalidate the view.
     */
    var radius = 0f
    //使用canvas.clipPath(path)方法可以对Canvas进行裁剪
    override fun dispatchDraw(canvas: Canvas?) {
        //给绘制区域裁切上一个圆角
        val path = Path()
        val f = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(f, radius, radius, Path.Direction.CW)
        //裁切绘制的内容
        canvas?.clipPath(path)

        super.dispatchDraw(canvas)
    }
}
