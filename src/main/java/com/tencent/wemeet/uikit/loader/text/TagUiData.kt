/*
 * Holds the tag appearance as theme values: five status colors, corner radius, font size in sp,
 * text style and line spacing. Each status color comes as a pair, where the solid variant reads
 * the same color key together with the shared color-opacity key. Each field's annotation names the
 * theme key that fills it, and TagUiDataLoader builds instances by passing this class to
 * VariantConverter.fromMap.
 */
package com.tencent.wemeet.uikit.loader.text

import com.tencent.wemeet.uikit.parser.ColorKey
import com.tencent.wemeet.uikit.parser.FloatKey
import com.tencent.wemeet.uikit.parser.StyleKey

internal data class TagUiData(
    /**
     * 全局文本色-成功/完成
     */
    @field:ColorKey(key = "finish-color")    val finishColor: Int,
    /**
     * 全局文本色-透明
     */
    @field:ColorKey(opacityKey = "color-opacity", key = "finish-color")    val finishSolidColor: Int,
    @field:ColorKey(key = "new-color")    val newColor: Int,
    /**
     * 全局文本色-透明
     */
    @field:ColorKey(opacityKey = "color-opacity", key = "new-color")    val newSolidColor: Int,
    @field:ColorKey(key = "special-color")    val specialColor: Int,
    /**
     * 全局文本色-透明
     */
    @field:ColorKey(opacityKey = "color-opacity", key = "special-color")    val specialSolidColor: Int,
    @field:ColorKey(key = "doing-color")    val doingColor: Int,
    /**
     * 全局文本色-透明
     */
    @field:ColorKey(opacityKey = "color-opacity", key = "doing-color")    val doingSolidColor: Int,
    @field:ColorKey(key = "error-color")    val errorColor: Int,
    /**
     * 全局文本色-透明
     */
    @field:ColorKey(opacityKey = "color-opacity", key = "error-color")    val errorSolidColor: Int,
    /**
     * 圆角
     */
    @field:FloatKey(key = "radius")    val radius: Float,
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
    @field:FloatKey(key = "font-linehight")    val textLineSpacingMulti: Float
)
