package com.tencent.wemeet.sdk.base.widget.meeting

import com.tencent.wemeet.sdk.util.DisplayUtil
import java.math.BigDecimal

/**
 * Two decimals, halves round up: 0.125 becomes 0.13.
 */
fun BigDecimal.roundHalfUp(): BigDecimal = setScale(2, BigDecimal.ROUND_HALF_UP)

fun BigDecimal.toRoundedFloat() = setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()

fun Float.toPx() = DisplayUtil.dpToPx(this)

fun Float.invert() = 1 - this
