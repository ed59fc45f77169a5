/*
 * Converts between dp, sp and px and reads screen sizes. Most helpers read the system Resources'
 * display metrics through the metrics getter, which fetches them on every call. The Context
 * overloads use that context's own metrics instead, so their results follow that context's
 * configuration.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Screen size and density of the display.
 */
object DisplayUtil {
    /**
     * Read afresh on every access rather than cached, so each call sees the current system
     * metrics.
     */
    private val metrics
        get() = Resources.getSystem().displayMetrics

    fun getDensity(): Float = metrics.density

    fun getScreenScale(): Float = metrics.density

    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 px and becomes 28.
     */
    fun dp2px(dp: Float): Int = (dp * metrics.density).roundToInt()

    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    fun dpToPx(dp: Float): Int = dp2px(dp)

    fun dpToPx(dp: Int): Int = dp2px(dp)

    fun dp(dp: Float): Int = dp2px(dp)

    fun dip2px(dp: Float): Int = dp2px(dp)

    fun dp2pxRounded(dp: Float): Int = dp2px(dp)

    fun toPx(dp: Float): Int = dp2px(dp)

    fun toPx(dp: Int): Int = dp2px(dp)

    /**
     * Not rounded, so it does not exactly undo dp2px: 28 px at density 2.75 gives about 10.18 dp.
     */
    fun pxToDp(px: Float): Float = px / metrics.density

    /**
     * Uses the system metrics, so the system font scale applies, not a context's.
     */
    fun sp2px(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    /**
     * An sp size in px, scaled by the font scale of this context.
     */
    fun scaleTextSize(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun screenWidth(context: Context): Int = getScreenWidth(context)

    fun screenHeight(context: Context): Int = getScreenHeight(context)

    fun getStatusBarHeight(context: Context): Int = StatusBarUtil.statusBarHeight(context.resources)
}
