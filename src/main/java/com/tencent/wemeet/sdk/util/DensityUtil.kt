/*
 * Converts between dp, sp and px with the system display metrics, read again on each call. Most
 * names here lead to dpToPx or pxToDp. dp2px(resId) instead reads one of the app's dimension
 * resources.
 */
package com.tencent.wemeet.sdk.util

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DimenRes
import com.tencent.wemeet.sdk.app.AppContextHolder
import kotlin.math.roundToInt

/**
 * dp/sp and px by the density of the device's display.
 */
object DensityUtil {
    /**
     * Resources.getSystem() is used, so the results do not depend on any context's configuration.
     */
    private val metrics
        get() = Resources.getSystem().displayMetrics

    /**
     * Rounds to the nearest pixel: at density 2.75, 3 dp is 8.25 px, which gives 8.
     */
    fun dpToPx(dp: Float): Int = (dp * metrics.density).roundToInt()

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    fun dp2px(dp: Float): Int = dpToPx(dp)

    /**
     * The size of a dimension resource of the application, in px.
     */
    fun dp2px(@DimenRes resId: Int): Int = AppContextHolder.appContext.resources.getDimensionPixelSize(resId)

    fun dp(dp: Float): Int = dpToPx(dp)

    fun dp(dp: Int): Int = dpToPx(dp)

    fun dip2px(dp: Float): Int = dpToPx(dp)

    fun dipToPx(dp: Float): Int = dpToPx(dp)

    fun dpToPixels(dp: Float): Int = dpToPx(dp)

    fun fixedDpToPx(dp: Float): Int = dpToPx(dp)

    fun pxToDp(px: Float): Float = px / metrics.density

    fun pxToDp(px: Int): Float = pxToDp(px.toFloat())

    fun px2dp(px: Int): Float = pxToDp(px)

    fun toDpUnit(px: Float): Float = pxToDp(px)

    fun sp2px(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
}

val Int.dp: Int
    get() = DensityUtil.dpToPx(this)

val Float.dp: Int
    get() = DensityUtil.dpToPx(this)

fun Float.dp2px(): Int = DensityUtil.dpToPx(this)

/**
 * Unlike Float.dp2px, this treats the Int as a dimension resource id, not a dp count; use Int.dp
 * or Int.dpToPx for a number of dp.
 */
fun Int.dp2px(): Int = DensityUtil.dp2px(this)

fun Float.dpf2px(): Int = DensityUtil.dpToPx(this)

fun Float.toDp(): Int = DensityUtil.dpToPx(this)

fun Float.dpToPx(): Int = DensityUtil.dpToPx(this)

fun Int.dpToPx(): Int = DensityUtil.dpToPx(this)
