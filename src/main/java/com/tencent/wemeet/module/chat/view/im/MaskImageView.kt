/*
 * An ImageView that can lay a translucent colour over its picture: onDraw draws the image first,
 * then, when the mask is on, fills the canvas with maskColor blended SRC_OVER so the image shows
 * through. Each setter stores its value and calls invalidate so the change is redrawn.
 */
package com.tencent.wemeet.module.chat.view.im

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView

import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "chat")
class MaskImageView : ImageView {

    private var maskVisible = false

    /**
     * The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps its 32
     * ARGB bits as a negative Int.
     */
    private var maskColor = 0x81FFFFFF.toInt()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maskVisible) {
            // This draws after super.onDraw, so the colour lands on top of the image rather than
            // under it.
            canvas.drawColor(maskColor, PorterDuff.Mode.SRC_OVER)
        }
    }

    /**
     * 设置蒙层颜色
     */
    fun setMaskColor(color: Int) {
        maskColor = color
        invalidate()
    }

    /**
     * 设置蒙层是否显示
     */
    fun setMaskVisible(show: Boolean) {
        maskVisible = show
        invalidate()
    }
}
