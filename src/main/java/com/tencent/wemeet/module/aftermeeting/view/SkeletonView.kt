/*
 * Draws a shimmer placeholder: a diagonal band that fades from transparent to a faint white
 * highlight and back, shifted a step further on each frame across the whole view. Each onDraw
 * reads the measured size, advances the offset by a tenth of the width, and wraps the offset once
 * the band has passed the right edge. It then moves the gradient's local matrix by that offset on
 * both axes, fills the view rectangle, and asks for another draw 100 ms later. The animation
 * therefore keeps running for as long as the view keeps being drawn.
 */
package com.tencent.wemeet.module.aftermeeting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "after_meeting")
class SkeletonView: View {
    constructor(con: Context) : super(con) {}
    constructor(con: Context, attr: AttributeSet?) : super(con, attr) {}
    constructor(con: Context, attr: AttributeSet?, defStyle: Int) : super(con, attr, defStyle) {}

    private var viewWidth = 0
    private var viewHeight = 0
    private var gradientOffset = 0F

    private val transparentColor = Color.parseColor("#00FFFFFF")
    private val highlightColor = Color.parseColor("#20FFFFFF")
    private val gradientColors = intArrayOf(transparentColor, highlightColor, transparentColor)


    private val mPaint: Paint = Paint()

    /**
     * 渐变色宽度
     * 这里设置的颜色为透明色-高光色-透明色
     */
    private val gradientWidth = 160
    // 渐变色
    private val shimmerGradient: LinearGradient = LinearGradient(
        0f, 0f, gradientWidth.toFloat(), gradientWidth.toFloat(),
        gradientColors, floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
    )

    init {
        mPaint.shader = shimmerGradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        viewWidth = measuredWidth
        viewHeight = measuredHeight
        if (viewWidth > 0 && viewHeight > 0) {
            // For example, with a width of 400 the step is 40, so the offset runs 40, 80 and so
            // on. Once it passes 560 (400 + 160) it resets to -160, and the band comes back in
            // from the top-left.
            val dx = (viewWidth / 10).toFloat()
            gradientOffset += dx
            if (gradientOffset > viewWidth + gradientWidth) {
                gradientOffset = -gradientWidth.toFloat()
            }
        }
        // 匀速平移渐变色的效果是x轴y轴同时增加
        shimmerGradient.setLocalMatrix(Matrix().apply {
            setTranslate(
                gradientOffset, gradientOffset
            )
        })

        // 绘制渐变色
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), mPaint)

        // This redraws about ten times a second. Each redraw runs onDraw again, which is what
        // moves the band.
        postInvalidateDelayed(100)
    }
}
