/*
 * A call to activate stores the anchor and restarts a 300 ms animator from 0 to 1. Each frame
 * stores that value as progress and redraws. onDraw blends the anchor's box, corner radius and
 * opacity toward a white dot by progress. It draws nothing before the first activate or once
 * progress reaches 1.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.meeting.AnchorRect

/**
 * Over the meeting screen: when floating tips fade out, the tips' rounded rectangle shrinks to a
 * dot at its centre and fades.
 */
class AnimationLayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var anchor: AnchorRect? = null
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun activate(anchor: AnchorRect) {
        this.anchor = anchor
        // Cancels any running animation first, so only the newest animator writes progress.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val a = anchor ?: return
        if (progress >= 1f) return
        val location = IntArray(2).also { getLocationInWindow(it) }
        // The anchor's start position is treated as window coordinates, and subtracting this
        // view's own window offset turns it into local coordinates.
        val cx = a.startRectX - location[0] + a.width / 2f
        val cy = a.startRectY - location[1] + a.height / 2f
        // Each half-size blends linearly from the anchor's to DOT_RADIUS: a width of 200 at
        // progress 0.5 gives 100*0.5 + 4*0.5 = 52.
        val halfW = a.width / 2f * (1 - progress) + DOT_RADIUS * progress
        val halfH = a.height / 2f * (1 - progress) + DOT_RADIUS * progress
        rect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH)
        val radius = a.cornerRadius * (1 - progress) + DOT_RADIUS * progress
        // Opacity falls from 255 to 0; at progress 0.5 it is 127.
        paint.alpha = (255 * (1 - progress)).toInt()
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    companion object {
        private const val DURATION_MS = 300L
        private const val DOT_RADIUS = 4f
    }
}
