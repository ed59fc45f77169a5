/*
 * Lazily builds TagUiData from the theme's "tag" variant map and keeps it until ThemeManager
 * resets caches through this listener.
 */
package com.tencent.wemeet.uikit.loader.text

import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener

internal object TagUiDataLoader : CacheResetListener {
    private var cachedTagUiData: TagUiData? = null

    /**
     * Registration happens on the object's first access, so there is nothing cached to clear
     * before then.
     */
    init {
        ThemeManager.addListener(this)
    }

    fun getTagUiData(): TagUiData {
        val data = cachedTagUiData
        if (data == null) {
            val dataMap = ThemeManager.getVariantMap("tag")
            val tagUiData = VariantConverter.fromMap(
                dataMap,
                TagUiData::class.java
            )

            // An empty map still produces a returned object, but it is not cached, so the next
            // call reads the theme again.
            if (!dataMap.isEmpty()) {
                // 只缓存非空数据
                cachedTagUiData = tagUiData
            }
            return tagUiData
        }

        return data
    }

    override fun onCacheReset() {
        cachedTagUiData = null
    }
}
