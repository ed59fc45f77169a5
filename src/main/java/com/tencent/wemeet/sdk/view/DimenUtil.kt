/*
 * Every converter reads the system display density on each call, so results follow the device
 * screen rather than any app context. The Int, Float and alias forms round to whole pixels. The F
 * forms and toPx(Double) keep the fraction.
 */
package com.tencent.wemeet.sdk.view

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to px by the density of the device's display.
 */
object DimenUtil {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /**
     * For example, 3 dp at density 2.75 is 8.25, which rounds to 8 px.
     */
    fun dpToPx(dp: Float): Int = (dp * density).roundToInt()

    fun dpToPx(dp: Double): Int = (dp * density).roundToInt()

    fun dp2px(dp: Int): Int = dpToPx(dp)

    fun dp2px(dp: Float): Int = dpToPx(dp)

    fun dp(dp: Int): Int = dpToPx(dp)

    fun dp(dp: Float): Int = dpToPx(dp)

    fun dipToPx(dp: Float): Int = dpToPx(dp)

    fun toPx(dp: Double): Double = dp * density

    fun toPx(dp: Int): Int = dpToPx(dp)

    fun dp2pxF(dp: Float): Float = dp * density

    fun dpToPxF(dp: Float): Float = dp * density

    fun pxToDp(px: Int): Float = px / density
}
