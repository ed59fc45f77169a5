/*
 * Draws a tooltip bubble. onDraw paints a rounded body and a triangular arrow in one translucent
 * colour, and the padding keeps the content out of the arrow's strip, which is at the bottom at
 * first and at the top after flipArrow. Callers place the arrow with setArrowX and setArrowY. The
 * two listener interfaces report window visibility and configuration changes, so the owner can
 * position the bubble again.
 */
package com.tencent.wemeet.sdk.uikit.tips

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * A rounded dark bubble around one content view, with a small arrow placed by the floating
 * manager (pointing down under the bubble, or up once flipped).
 */
class SimpleBubbleLayout(context: Context) : FrameLayout(context) {

    /**
     * Public so placement code can offset the arrow from its anchor; the arrow is 16 by 8 dp.
     */
    val arrowWidth: Int = DensityUtil.dpToPx(16f)
    val arrowHeight: Int = DensityUtil.dpToPx(8f)
    val arrowMarginTop: Int = 0

    private val radius = DensityUtil.dpToPx(8f).toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E6000000") }
    private val arrowPath = Path()
    private val bodyRect = RectF()
    private var arrowX = 0
    private var arrowY = 0
    private var arrowUp = false

    private var windowChangedListener: OnWindowChangedListener? = null
    private var configurationChangedListener: OnConfigurationChangedListener? = null

    init {
        // FrameLayout skips onDraw by default, and without this call the body and arrow would not
        // be painted.
        setWillNotDraw(false)
        val padding = DensityUtil.dpToPx(12f)
        // The extra bottom padding reserves the strip where the downward arrow is drawn below the
        // body.
        setPadding(padding, padding, padding, padding + arrowHeight)
    }

    fun addContentView(view: View) {
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun removeContentView(view: View) {
        removeView(view)
    }

    fun setArrowX(x: Int) {
        arrowX = x
        invalidate()
    }

    fun setArrowY(y: Int) {
        arrowY = y
        invalidate()
    }

    fun isArrowUp(): Boolean = arrowUp

    /**
     * The arrow points up, from the bubble's top, toward an anchor above. The manager calls this
     * on every placement below the anchor, so it only ever turns the arrow up.
     */
    fun flipArrow() {
        // Returns early once flipped, and nothing turns the arrow back down.
        if (arrowUp) return
        arrowUp = true
        val padding = DensityUtil.dpToPx(12f)
        // Moves the arrowHeight strip from the bottom padding to the top, which matches the body
        // that onDraw now draws lower.
        setPadding(padding, padding + arrowHeight, padding, padding)
        invalidate()
    }

    fun setOnWindowChangedListener(listener: OnWindowChangedListener?) {
        windowChangedListener = listener
    }

    fun setOnConfigurationChangedListener(listener: OnConfigurationChangedListener?) {
        configurationChangedListener = listener
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowChangedListener?.onWindowChanged(visibility)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configurationChangedListener?.onConfigurationChanged(newConfig)
    }

    override fun onDraw(canvas: Canvas) {
        if (arrowUp) {
            // The body fills the view minus the arrow strip, at the top when the arrow points down
            // and lower when it points up. For example, with height 100 and arrowHeight 24 px, an
            // up arrow gives a body spanning 24 to 100.
            bodyRect.set(0f, arrowHeight.toFloat(), width.toFloat(), height.toFloat())
        } else {
            bodyRect.set(0f, 0f, width.toFloat(), (height - arrowHeight).toFloat())
        }
        canvas.drawRoundRect(bodyRect, radius, radius, paint)
        arrowPath.reset()
        val left = arrowX.toFloat()
        if (arrowUp) {
            // The up arrow ignores arrowY. Its base lies on the body's top edge at arrowHeight,
            // its tip is at 0, and it spans arrowX to arrowX plus arrowWidth.
            arrowPath.moveTo(left, arrowHeight.toFloat())
            arrowPath.lineTo(left + arrowWidth / 2f, 0f)
            arrowPath.lineTo(left + arrowWidth, arrowHeight.toFloat())
        } else {
            // The down arrow's base is at arrowY with its tip arrowHeight below it. To join the
            // body, arrowY has to equal height minus arrowHeight.
            val top = arrowY.toFloat()
            arrowPath.moveTo(left, top)
            arrowPath.lineTo(left + arrowWidth / 2f, top + arrowHeight)
            arrowPath.lineTo(left + arrowWidth, top)
        }
        arrowPath.close()
        canvas.drawPath(arrowPath, paint)
        super.onDraw(canvas)
    }

    interface OnWindowChangedListener {
        fun onWindowChanged(visibility: Int)
    }

    interface OnConfigurationChangedListener {
        fun onConfigurationChanged(newConfig: Configuration)
    }
}
