/*
 * Small color helpers: the hex string of a color resource, and a luminance-based light/dark test.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ColorUtil {
    /**
     * 获取资源色值的HEX（ARGB）。
     * @param colorResId color资源ID，
     */
    fun getColorHex(context: Context, colorResId: Int): String {
        // toHexString drops leading zeros, so opaque colors give eight digits, but fully
        // transparent black gives "#0".
        return "#" + Integer.toHexString(ContextCompat.getColor(context, colorResId))
    }

    // 按亮度加权计算暗度
    fun isLightColor(color: Int): Boolean {
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness < 0.5 // It's a light color
    }
}
