/*
 * Holds the selected theme id and a map of theme entries, giving the selected theme's file and
 * converting all entries into a Variant map.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.Variant

data class ThemeConfigInfo(private val themeId: String, private val map: HashMap<String, ThemeConfigItemInfo>) {
    fun getThemeId() = themeId

    /**
     * Returns the selected entry's file, or an empty string when themeId has no entry; e.g.
     * themeId "dark" with {"dark" -> item(file "d.json")} gives "d.json".
     */
    fun getCurrentThemeFile() = if (map.containsKey(themeId)) {
        map[themeId]?.getFile().orEmpty()
    } else {
        ""
    }

    fun toVariant(): Variant.Map {
        val result = Variant.ofMap()
        for ((key, item) in map) {
            val itemMap = Variant.ofMap()
            // The "id" value comes from the item's own theme id, not from the map key.
            itemMap.set("id", item.getThemeId())
            itemMap.set("name", item.name)
            itemMap.set("file", item.getFile())
            result.set(key, itemMap)
        }
        return result
    }
}
