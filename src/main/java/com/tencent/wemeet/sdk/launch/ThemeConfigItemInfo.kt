/*
 * One theme entry with an id, a display name and a file, as read by ThemeConfigInfo.
 */
package com.tencent.wemeet.sdk.launch

data class ThemeConfigItemInfo(
    private val themeId: String,
    val name: String,
    private val file: String
) {
    fun getThemeId() = themeId
    fun getFile() = file
}
