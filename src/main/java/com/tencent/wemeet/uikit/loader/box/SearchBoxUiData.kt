/*
 * Holds the search box values read from the theme map; each constructor field is tied to a map key
 * by its annotation. It also derives a colour list for the action text that covers the pressed and
 * normal states.
 */
package com.tencent.wemeet.uikit.loader.box

import android.content.res.ColorStateList
import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from the "search-box" map of the theme: the box, its text
 * and hint, and the action text beside it.
 */
class SearchBoxUiData(
    @field:ColorKey(key = "background-color") val bgColor: Int,
    @field:FloatKey(key = "radius") val radius: Float,
    @field:FloatKey(key = "font-size") val textSize: Float,
    @field:ColorKey(key = "font-color") val normalTextColor: Int,
    @field:StyleKey val textStyle: Int,
    @field:FloatKey(key = "font-linehight") val textLineSpacingMulti: Float,
    @field:ColorKey(key = "placeholder-color") val hintTextColor: Int,
    @field:ColorKey(key = "action-color") val actionTextColor: Int,
    @field:ColorKey(opacityKey = "pressed-opacity", key = "action-color") val actionPressedTextColor: Int,
) {
    /**
     * Built anew on each read; state sets are tried in order, so the pressed entry must come
     * before the empty set, which matches every state and serves as the default.
     */
    val searchTextColorStateList: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
            intArrayOf(actionPressedTextColor, actionTextColor)
        )
}
