package com.tencent.wemeet.uikit.loader.button

import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

/**
 * Filled by VariantConverter.fromMap from the theme map of one toolbar icon: its label's style.
 */
class ToolbarIconUiData(
    @field:FloatKey(key = "font-size") val textSizeSp: Float,
    @field:ColorKey(key = "font-color") val textColor: Int,
    @field:StyleKey val textStyle: Int,
    @field:FloatKey(key = "font-linehight") val textLineSpacingMulti: Float,
)

/**
 * The "toolbar-image-button" map: the background behind the icons.
 */
class ToolbarBackgroundUiData(
    @field:ColorKey(key = "background-color") val bgColor: Int,
    @field:FloatKey(key = "radius") val radius: Float,
)
