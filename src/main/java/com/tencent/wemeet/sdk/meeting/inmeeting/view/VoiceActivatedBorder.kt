/*
 * Draws a 1dp stroked rectangle around the view while the status map reports voice_activated,
 * using its border_color. The Paint is created on the first active status and then reused. Until
 * then, onDraw draws nothing, and inactive statuses hide the view.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.dpToPx

class VoiceActivatedBorder(ctx: Context, attrs: AttributeSet): View(ctx, attrs) {

    var mPaint: Paint? = null

    /// 是否需要把进行绘制的矩形边框调整为宽高相等形状，如果是 true 则使用长和宽里较短的那一边作为矩形边框的宽高
    var drawSquare = false

    fun applyStatus(status: Variant.Map) {
        val voiceActivated = status.getBoolean("voice_activated")
        if (voiceActivated) {
            val paint = mPaint ?: Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = 1F.dpToPx().toFloat()
                style = Paint.Style.STROKE
                mPaint = this
            }
            paint.color = status.getString("border_color").toColorOrDefault()
        }
        visibility = if (!voiceActivated) GONE else VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        val paint = mPaint ?: return

        if (width <= 0) {
            return
        }

        val lineWidth = paint.strokeWidth
        // With drawSquare and a view wider than tall, the sides are pulled in equally. For
        // example, width 200, height 120 and stroke 3 give an offset of 40, so left = 41.5 and
        // right = 158.5 (117 wide), matching the 117 between top 1.5 and bottom 118.5.
        val offsetXFromWidthHeight = if (drawSquare && width > height) (width - height) / 2F else 0F
        val left = offsetXFromWidthHeight + lineWidth / 2
        val top = lineWidth / 2
        val right = width - offsetXFromWidthHeight - lineWidth / 2
        val bottom = height - top


        // 边框中线的矩形，所以绘制出来的边框，对于宽高，各自占用边缘的一半
        canvas?.drawRect(left, top, right, bottom, paint)
    }
}
