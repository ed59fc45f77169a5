package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One stroke width in the whiteboard's brush bubble: a dot as wide as the stroke, in the normal
 * colour, or in the chosen colour while it is the selected width.
 */
class ThicknessChooseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var normalColor = Color.BLACK
    private var chosenColor = Color.WHITE
    private var thickness = 0
    var chosen = false
        private set

    fun setColors(normal: Int, chosen: Int) {
        normalColor = normal
        chosenColor = chosen
        invalidate()
    }

    /** The stroke width in dp; the dot's diameter. */
    fun setThickness(thickness: Int) {
        this.thickness = thickness
        invalidate()
    }

    fun setChoseState(chosen: Boolean) {
        this.chosen = chosen
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (chosen) chosenColor else normalColor
        val radius = thickness * resources.displayMetrics.density / 2
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
