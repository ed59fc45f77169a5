package com.tencent.wemeet.sdk.uikit.dialog

/**
 * One icon of a dialog's icon row: its type (the dialog's ICON_TYPE_ constants) and the text
 * under it.
 */
data class IconItem(private val type: Int, private val desc: String) {
    fun iconType(): Int = type

    fun description(): String = desc
}
