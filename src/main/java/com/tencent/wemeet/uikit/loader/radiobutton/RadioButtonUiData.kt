/*
 * Holds the radio button's theme values, with each constructor field tagged with the entry that
 * VariantConverter reads for it. disabledTextColor reads the same font-color as normalTextColor,
 * with the disabled-opacity entry as its alpha. normalTextColorStateList pairs the two colours for
 * a TextView.
 */
package com.tencent.wemeet.uikit.loader.radiobutton

import android.content.res.ColorStateList
import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from the "radio-button" map of the theme: the group title and
 * message, and the items' text and background.
 */
class RadioButtonUiData(
    @field:FloatKey(key = "group-title-font-size") val groupTitleSizeSp: Float,
    @field:ColorKey(key = "group-title-font-color") val groupTextColor: Int,
    @field:StyleKey(key = "group-title-font-weight") val groupTitleTextStyle: Int,
    @field:FloatKey(key = "message-font-size") val messageTextSizeSp: Float,
    @field:ColorKey(key = "message-font-color") val messageTextColor: Int,
    @field:FloatKey(key = "font-size") val normalTextSizeSp: Float,
    @field:ColorKey(key = "font-color") val normalTextColor: Int,
    @field:ColorKey(opacityKey = "disabled-opacity", key = "font-color") val disabledTextColor: Int,
    @field:StyleKey val normalTextStyle: Int,
    @field:FloatKey(key = "font-linehight") val normalTextLineSpacingMulti: Float,
    @field:ColorKey(key = "bg-color") val bgColorNormal: Int,
    @field:ColorKey(key = "bg-color-press") val bgColorPress: Int,
) {
    /**
     * A new list is built on each read. A view that is not enabled matches the first state set and
     * gets disabledTextColor. The empty set matches every other state, so the order of the two
     * sets matters.
     */
    val normalTextColorStateList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(disabledTextColor, normalTextColor)
        )
}
