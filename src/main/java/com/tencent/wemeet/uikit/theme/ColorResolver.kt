package com.tencent.wemeet.uikit.theme

import android.graphics.Color

/**
 * Turns theme colour values and style tokens into colour ints.
 */
object ColorResolver {

    /**
     * The colour of style token [token] in the current theme; a token the theme lacks is
     * transparent.
     */
    fun getColor(token: String): Int = parseColor(ThemeManager.getStyle(token))

    /**
     * "#RRGGBB" or "#AARRGGBB"; an empty value is transparent.
     */
    fun parseColor(value: String): Int =
        if (value.isEmpty()) Color.TRANSPARENT else Color.parseColor(value)

    /**
     * [color] with its alpha set from [opacity] (0..1).
     */
    fun withOpacity(color: Int, opacity: Float): Int {
        val alpha = (opacity.coerceIn(0f, 1f) * 255 + 0.5f).toInt()
        return (color and 0x00FFFFFF) or (alpha shl 24)
    }
}
