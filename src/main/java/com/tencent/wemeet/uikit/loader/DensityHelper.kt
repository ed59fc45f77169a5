package com.tencent.wemeet.uikit.loader

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to px by the density of the device's display.
 */
object DensityHelper {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun dpToPx(dp: Float): Int = dp2px(dp)

    fun dp(dp: Float): Int = dp2px(dp)
}
