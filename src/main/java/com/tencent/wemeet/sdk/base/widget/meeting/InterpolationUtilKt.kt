/*
 * Small helpers for the meeting animations: they round BigDecimal values half-up to two decimals,
 * convert dp to pixels through DisplayUtil, and invert a fraction. The @JvmName top-level twins
 * avoid JVM signature clashes with the matching extensions.
 */
package com.tencent.wemeet.sdk.base.widget.meeting

import com.tencent.wemeet.sdk.util.DisplayUtil
import java.math.BigDecimal

/**
 * For example, 0.125 becomes 0.13 and 0.124 becomes 0.12.
 */
fun BigDecimal.roundHalfUp(): BigDecimal = setScale(2, BigDecimal.ROUND_HALF_UP)

fun BigDecimal.toRoundedFloat() = setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()

fun Float.toPx() = DisplayUtil.dpToPx(this)

/** [dp] in pixels, as a float for animators. */
@JvmName("dpToPxFloat")
fun toPx(dp: Float): Float = dp.toPx().toFloat()

/**
 * For example, 0.3 becomes 0.7.
 */
fun Float.invert() = 1 - this

@JvmName("invertValue")
fun invert(value: Float) = value.invert()

fun BigDecimal.toRoundFloat() = toRoundedFloat()

fun roundedFloat(value: BigDecimal) = value.toRoundedFloat()

val Float.dpToPx: Int
    get() = DisplayUtil.dpToPx(this)
