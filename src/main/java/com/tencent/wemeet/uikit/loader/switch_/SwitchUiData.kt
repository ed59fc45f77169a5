/*
 * Holds a switch's text style and its four text colours, all private and read through getters.
 * getTextColor chooses among the colours by whether the switch is on and whether it is disabled.
 */
package com.tencent.wemeet.uikit.loader.switch_

import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from a switch map of the theme. The disabled colours reuse
 * the key of their plain colour with "disabled-opacity".
 */
internal class SwitchUiData(
    @field:ColorKey(key = "on-font-color") private val onTextColor: Int,
    @field:ColorKey(key = "off-font-color") private val offTextColor: Int,
    @field:ColorKey(opacityKey = "disabled-opacity", key = "on-font-color") private val onDisabledTextColor: Int,
    @field:ColorKey(opacityKey = "disabled-opacity", key = "off-font-color") private val offDisabledTextColor: Int,
    /**
     * 字号(sp)
     */
    @field:FloatKey(key = "font-size") private val textSizeSp: Float,
    @field:StyleKey private val textStyle: Int,
    /**
     * 行距
     */
    @field:FloatKey(key = "font-linehight") private val textLineSpacingMulti: Float,
) {
    /**
     * The size is in sp, the unit TextStyler.applyTextStyle expects.
     */
    fun getTextSizeSp(): Float = textSizeSp

    fun getTextStyle(): Int = textStyle

    fun getTextLineSpacingMulti(): Float = textLineSpacingMulti

    /**
     * The on state is checked first. On and disabled gives onDisabledTextColor, off and disabled
     * gives offDisabledTextColor, and off and enabled gives offTextColor.
     */
    fun getTextColor(isOn: Boolean, disabled: Boolean): Int = when {
        isOn && disabled -> onDisabledTextColor
        isOn -> onTextColor
        disabled -> offDisabledTextColor
        else -> offTextColor
    }
}
