/*
 * Converts dp to pixels by the system display density. dpToPx rounds to whole pixels, while
 * toPixels keeps the fraction as a Float.
 */
package com.tencent.wemeet.sdk.view

import android.content.res.Resources
import kotlin.math.roundToInt

object DpConverter {
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    fun toPixels(dp: Double): Float = (dp * Resources.getSystem().displayMetrics.density).toFloat()
}
