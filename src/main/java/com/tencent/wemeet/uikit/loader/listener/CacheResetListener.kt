package com.tencent.wemeet.uikit.loader.listener

/**
 * A loader that caches data read from the theme; told by ThemeManager to drop it when the theme
 * changes.
 */
interface CacheResetListener {
    fun onCacheReset()
}
