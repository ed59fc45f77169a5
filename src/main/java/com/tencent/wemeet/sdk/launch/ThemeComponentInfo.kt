/*
 * Converts a map of key to component items into a Variant map of key to a list of name/value maps.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.appcommon.Variant

data class ThemeComponentInfo(private val map: HashMap<String, List<ThemeComponentItemInfo>>) {

    fun toVariant(): Variant.Map {
        val result = Variant.ofMap()
        // Entries follow HashMap iteration order; an empty item list becomes an empty Variant list
        // under its key, e.g. {"btn" -> [item("a","1")]} gives {"btn":
        // [{"name":"a","value":"1"}]}.
        for ((key, items) in map) {
            val list = Variant.newList()
            for (item in items) {
                val itemMap = Variant.ofMap()
                itemMap.set("name", item.name)
                itemMap.set("value", item.value)
                list.add(itemMap)
            }
            result.set(key, list)
        }
        return result
    }
}
