/*
 * Holds the text link colors, font size, text style and line spacing read from theme keys, plus
 * one text color derived outside the theme map.
 */
package com.tencent.wemeet.uikit.loader.text

import android.graphics.Color
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey
import com.tencent.wemeet.uikit.theme.ColorResolver

internal data class TextLinkUiData(
    /**
     * 文字色1-普通状态
     */
    @field:ColorKey(key = "text-color-normal")    val linkTextNormalColor: Int,
    /**
     * 文字色1-按压态
     */
    @field:ColorKey(key = "text-color-press")    val linkTextPressedColor: Int,
    /**
     * 字号(sp)
     */
    @field:FloatKey(key = "font-size")    val textSizeSp: Float,
    /**
     * 文字样式
     */
    @field:StyleKey    val textStyle: Int,
    /**
     * 行距
     */
    @field:FloatKey(key = "font-linehight")    val lineSpacingMulti: Float
) {
    /**
     * Evaluated when an instance is created, not read from the theme map: dark mode gets a fixed
     * gray, and otherwise the color-text-2 theme token is used. An instance keeps the value chosen
     * at its creation.
     */
    val normalTextColor: Int = if (ProcessUtils.isDarkMode(AppContextHolder.context)) {
        Color.parseColor("#939699")
    } else {
        ColorResolver.getColor("color-text-2")
    }
}
