/*
 * Combines theme selection, styles and components into one Variant map with the keys theme_id,
 * theme_map, styles and components.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.Variant

data class UIKitInfo(
    private val themeConfigInfo: ThemeConfigInfo,
    private val stylesInfo: HashMap<String, String>,
    private val componentsInfo: ThemeComponentInfo
) {

    fun toVariant(): Variant.Map {
        val result = Variant.ofMap()
        result.set("theme_id", themeConfigInfo.getThemeId())
        // theme_map holds every theme entry, not only the selected one named by theme_id.
        result.set("theme_map", themeConfigInfo.toVariant())
        result.set("styles", Variant.ofMap(stylesInfo))
        result.set("components", componentsInfo.toVariant())
        return result
    }
}
