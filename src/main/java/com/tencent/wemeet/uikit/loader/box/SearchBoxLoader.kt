/*
 * Supplies the search box's theme values from the search-box component of ThemeManager. uiData
 * converts the component map into a SearchBoxUiData and keeps it until ThemeManager calls
 * onCacheReset. The icon loaders read the map afresh on every call and fall back to bundled
 * drawables.
 */
package com.tencent.wemeet.uikit.loader.box

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager

/**
 * Theme values of the uikit search box ("search-box"), cached until the theme changes.
 */
object SearchBoxLoader : CacheResetListener {
    private const val COMPONENT = "search-box"
    private const val CLOSE_ICON_KEY = "close-icon"
    private const val SEARCH_ICON_KEY = "search-icon"

    private var cachedUiData: SearchBoxUiData? = null

    /**
     * Runs once, on the object's first use, so the loader receives theme resets only from then on.
     */
    init {
        ThemeManager.addListener(this)
    }

    val uiData: SearchBoxUiData
        get() {
            cachedUiData?.let { return it }
            val dataMap = ThemeManager.getVariantMap(COMPONENT)
            val data = VariantConverter.fromMap(dataMap, SearchBoxUiData::class.java)
            // 只缓存非空数据
            if (!dataMap.isEmpty()) {
                // An empty map is still converted and returned but not stored, so the next read
                // asks ThemeManager again.
                cachedUiData = data
            }
            return data
        }

    /**
     * The clear icon inside [searchBox]: the theme's image, else the bundled one.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadCloseIcon(context: Context, searchBox: View, view: ImageView) {
        loadIcon(context, view, CLOSE_ICON_KEY, R.drawable.tmsdk_ic_input_clear)
    }

    fun loadSearchIcon(context: Context, view: ImageView) {
        loadIcon(context, view, SEARCH_ICON_KEY, R.drawable.tmsdk_wm_chat_icon_private_select_search)
    }

    private fun loadIcon(context: Context, view: ImageView, key: String, fallback: Int) {
        val dataMap = ThemeManager.getVariantMap(COMPONENT)
        // A missing key and an empty value both lead to the bundled fallback resource.
        val path = if (dataMap.has(key)) dataMap.getString(key) else ""
        if (path.isEmpty()) {
            view.setImageResource(fallback)
        } else {
            ThemeManager.buttonImageLoader().load(context, view, path)
        }
    }

    override fun onCacheReset() {
        cachedUiData = null
    }
}
