package com.tencent.wemeet.uikit.loader.message

import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from the theme map of one message type; the icon path is
 * read from the same map by MessageUiLoader.
 */
internal class MessageUiData(
    @field:ColorKey(key = "font-color") val textColor: Int,
    /**
     * 字号(sp)
     */
    @field:FloatKey(key = "font-size") val textSize: Float,
    @field:StyleKey val textStyle: Int,
    /**
     * 行距
     */
    @field:FloatKey(key = "font-linehight") val textLineSpacingMulti: Float,
    @field:ColorKey(key = "background-color") val backgroundColor: Int,
) {
    var iconPath: String = ""
        internal set
}
