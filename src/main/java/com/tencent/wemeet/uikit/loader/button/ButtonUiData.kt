package com.tencent.wemeet.uikit.loader.button

import android.content.res.ColorStateList
import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from the theme map of one button type and size; the loading
 * icon's path is read from the same map by ButtonUiResolver.
 */
class ButtonUiData(
    @field:FloatKey(key = "font-size") val textSizeSp: Float,
    @field:ColorKey(key = "font-color") val textColor: Int,
    @field:ColorKey(opacityKey = "disabled-opacity", key = "font-color") val disabledTextColor: Int,
    @field:StyleKey val textStyle: Int,
    @field:FloatKey(key = "font-linehight") val lineSpacingMulti: Float,
    @field:ColorKey(key = "background-color") val bgColor: Int,
    @field:ColorKey(key = "background-color-press") val bgColorPress: Int,
    @field:ColorKey(opacityKey = "disabled-opacity", key = "background-color") val bgColorDisabled: Int,
    @field:FloatKey(key = "radius") val radius: Float,
) {
    var loadingTintImagePath: String = ""
        internal set

    val textColorStateList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(disabledTextColor, textColor)
        )
}
