/*
 * Draws a rounded shadow beneath the first child of a LinearLayout. Shadow settings are read once
 * from XML into fields and baked into a fill paint with a shadow layer. There are no setters, so
 * these settings hold for the life of the view. dispatchDraw paints a rounded rectangle matching
 * the first child's bounds before the children draw, so the child covers the filled area and the
 * offset, blurred edge shows around it.
 */
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.base.R

class RadiusShadowLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) :
    LinearLayout(ctx, attrs, style) {

    // 阴影画笔
    private var shadowPaint: Paint = Paint()

    // 是否在ViewGroup的dispatchDraw方法中绘制阴影，默认是true
    private var drawShadow: Boolean = true

    // 圆角弧度，默认是0dp，即不设置时，不做圆角处理
    private var cornerRadius: Float = 0f

    // 阴影颜色，默认是是透明色(Color.TRANSPARENT)
    private var shadowColor = 0

    // 阴影半径，默认是0
    private var shadowRadius = 0f

    // 阴影X轴偏移值，默认是0
    private var deltaX = 0f

    // 阴影Y轴偏移值，默认是0
    private var deltaY = 0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMCoreRadiusShadowLayout)

        // 读取自定义的attrs属性
        cornerRadius =
            typedArray.getDimension(R.styleable.TMSDKWMCoreRadiusShadowLayout_wm_core_corner_radius, 0f)
        shadowColor =
            typedArray.getColor(R.styleable.TMSDKWMCoreRadiusShadowLayout_wm_core_shadow_color, 0)
        shadowRadius =
            typedArray.getDimension(R.styleable.TMSDKWMCoreRadiusShadowLayout_wm_core_shadow_radius, 0f)
        deltaX = typedArray.getDimension(R.styleable.TMSDKWMCoreRadiusShadowLayout_wm_core_deltaX, 0f)
        deltaY = typedArray.getDimension(R.styleable.TMSDKWMCoreRadiusShadowLayout_wm_core_deltaY, 0f)
        drawShadow =
            typedArray.getBoolean(R.styleable.TMSDKWMCoreRadiusShadowLayout_wm_core_draw_shadow, true)
        typedArray.recycle()

        // Must run after the fields are read, since the paint copies their values.
        applyShadowPaint()
    }

    private fun applyShadowPaint() {
        shadowPaint.apply {
            // 填充
            style = Paint.Style.FILL
            isAntiAlias = true
            color = shadowColor
            // Fill and shadow share shadowColor; with the default of 0 both are transparent and
            // nothing visible is drawn.
            setShadowLayer(shadowRadius, deltaX, deltaY, shadowColor)
        }
    }

    /**
     * Android中，绘制的层次结构：
     *      view draw(drawBackground)
     *      onDraw
     *      dispatchDraw
     *      onDrawForeground
     *
     * 因此重写dispatchDraw，在super.dispatchDraw之前绘制阴影，使阴影位于child之下。
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (drawShadow && childCount > 0) {
            // The view moves to a software layer the first time a shadow is drawn, so that the
            // paint's shadow layer is rendered. The check avoids resetting the layer on every
            // frame.
            if (layerType != LAYER_TYPE_SOFTWARE) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            //以第一个child的区域作为阴影的圆角矩形
            val shadowChild = getChildAt(0)
            val shadowRectF = RectF(
                shadowChild.left.toFloat(),
                shadowChild.top.toFloat(),
                shadowChild.right.toFloat(),
                shadowChild.bottom.toFloat()
            )

            canvas.drawRoundRect(shadowRectF, cornerRadius, cornerRadius, shadowPaint)
        }

        // Always called, so the children draw whether or not a shadow was painted.
        super.dispatchDraw(canvas)
    }
}
