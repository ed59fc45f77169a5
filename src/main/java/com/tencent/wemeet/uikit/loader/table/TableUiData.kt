package com.tencent.wemeet.uikit.loader.table

import android.content.res.ColorStateList
import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from the "table" map of the theme: the item's content text,
 * its group title above and hint below, the description and link colours and the item background.
 */
class TableUiData(
    @field:ColorKey(key = "bg-color") val bgColorNormal: Int,
    @field:ColorKey(key = "bg-color-press") val bgColorPress: Int,
    @field:ColorKey(key = "font-color") val textColorNormal: Int,
    @field:ColorKey(opacityKey = "disabled-opacity", key = "font-color") val textColorDisabled: Int,
    @field:FloatKey(key = "font-size") val textSize: Float,
    @field:StyleKey val textStyle: Int,
    @field:FloatKey(key = "font-linehight") val textLineSpacingMulti: Float,
    @field:FloatKey(key = "title-font-size") val titleTextSize: Float,
    @field:StyleKey(key = "title-font-weight") val titleTextStyle: Int,
    @field:FloatKey(key = "message-font-size") val messageTextSize: Float,
    @field:ColorKey(key = "message-font-color") val messageTextColor: Int,
    @field:ColorKey(key = "desc-font-color") val descTextColor: Int,
    @field:ColorKey(key = "link-font-color") val linkTextColor: Int,
) {
    /**
     * The content text: its plain colour, and the disabled colour while the item is disabled.
     */
    val textColorStateList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(textColorDisabled, textColorNormal)
        )
}
