/*
 * Draws a LinearLayout's children inside a rectangle with rounded corners. On each dispatchDraw
 * the clip path is rebuilt from the measured size, and the canvas is clipped to it only while the
 * children draw, then restored. Views too small to fit two corners on each side are drawn
 * unclipped.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DisplayUtil

@WemeetModule(name = "settings")
class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    // 圆角是8 dp
    private val cornerRadius = DisplayUtil.dp2px(8f)

    init {

        // 使用软件渲染
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private val clipPath = Path()

    /**
     * Only children are clipped: View.draw paints the layout's own background before dispatchDraw,
     * so the background stays square.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val r = cornerRadius
        val w = measuredWidth
        val h = measuredHeight

        // 宽 >= 2r 且高 > 2r 时才裁剪圆角
        if (w < r * 2 || h <= r * 2 ) {
            super.dispatchDraw(canvas)
            return
        }

        // 构建一个四角带圆角的路径
        clipPath.apply {
            reset()
            moveTo(r.toFloat(), 0f)                        // 顶边起点（加上左圆角）
            lineTo((w - r).toFloat(), 0f)                  // 顶边直线
            // Each corner is a quadratic curve whose control point is the rectangle's corner, so
            // it approximates a circular arc rather than tracing one.
            quadTo(w.toFloat(), 0f, w.toFloat(), r.toFloat()) // 右上角
            lineTo(w.toFloat(), (h - r).toFloat())         // 右边直线
            quadTo(w.toFloat(), h.toFloat(), (w - r).toFloat(), h.toFloat()) // 右下角
            lineTo(r.toFloat(), h.toFloat())               // 底边直线
            quadTo(0f, h.toFloat(), 0f, (h - r).toFloat()) // 左下角
            lineTo(0f, r.toFloat())                        // 左边直线
            quadTo(0f, 0f, r.toFloat(), 0f)
        }

        // 保存画布，按照 clipPath 进行裁剪
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        // Restoring to saveCount removes the clip, so whatever draw() paints after dispatchDraw,
        // such as the foreground or scrollbars, is not cut to the rounded shape.
        canvas.restoreToCount(saveCount)
    }
}
