package com.tencent.wemeet.uikit.loader

import android.graphics.drawable.GradientDrawable

/**
 * Plain shapes for theme backgrounds.
 */
object ShapeConfig {
    /**
     * A rectangle filled with [color], its corners rounded by [radius] dp.
     */
    fun createShapeDrawable(color: Int, radius: Float): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        cornerRadius = DensityHelper.dpToPx(radius).toFloat()
    }
}
