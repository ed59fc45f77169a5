/*
 * Clips its children to a rounded rectangle the size of the layout, using a corner radius in
 * pixels that stays zero until it is set.
 */
package com.tencent.wemeet.module.mediaprocess.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.DensityUtil

@WemeetModule(name = "media_process")
class PreviewRoundLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var radius = 0f

    /**
     * Only stores the value, and the clip changes on the next dispatchDraw, so callers other than
     * setRoundCorner must invalidate the view themselves.
     */
    public fun setRadius(radius: Float) {
        this.radius = radius
    }

    /** Rounds the corners by [radius], in dp when [inDp] is set, else in pixels, and redraws. */
    fun setRoundCorner(radius: Int, inDp: Boolean) {
        setRadius(if (inDp) DensityUtil.dp2px(radius.toFloat()).toFloat() else radius.toFloat())
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        val path = Path().apply {
            addRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                radius,
                radius,
                Path.Direction.CW
            )
        }
        // Clipping before super.dispatchDraw keeps children inside the rounded shape, and a radius
        // of 0 gives a plain rectangle; the path is rebuilt on every draw, so size changes are
        // picked up.
        canvas?.clipPath(path)
        super.dispatchDraw(canvas)
    }
}
