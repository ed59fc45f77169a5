package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of three white dots that the interruption overlay shows while another app holds the
 * audio; their size and the gap between them are set in pixels.
 */
class WaveDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var dotSize = 0
    private var dotPadding = 0

    fun setDotSize(size: Int) {
        dotSize = size
        requestLayout()
    }

    fun setDotPadding(padding: Int) {
        dotPadding = padding
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(DOTS * dotSize + (DOTS - 1) * dotPadding, dotSize)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2f
        for (i in 0 until DOTS) {
            canvas.drawCircle(radius + i * (dotSize + dotPadding), radius, radius, paint)
        }
    }

    private companion object {
        const val DOTS = 3
    }
}
