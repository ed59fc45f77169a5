/*
 * Top-level shortcuts to DensityUtil's dp-to-px conversions; dp2px takes a dimension resource, not
 * a dp value.
 */
package com.tencent.wemeet.sdk.util

import androidx.annotation.DimenRes

fun dp2px(@DimenRes resId: Int): Int = DensityUtil.dp2px(resId)

fun dpToPx(dp: Float): Int = DensityUtil.dpToPx(dp)

fun dpToPx(dp: Int): Int = DensityUtil.dpToPx(dp)

fun dip2px(dp: Float): Int = DensityUtil.dpToPx(dp)
