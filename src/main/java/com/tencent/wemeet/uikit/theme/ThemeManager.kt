package com.tencent.wemeet.uikit.theme

import android.content.Context
import android.widget.ImageView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener

/**
 * Holds the UI kit theme that InitThemesTask builds from the assets (UIKitInfo.toVariant():
 * theme_id, theme_map, styles, components) and hands its values to the loaders.
 */
object ThemeManager {

    /**
     * Told once init has taken the theme data.
     */
    interface Listener {
        fun onInitComplete()
    }

    /**
     * Loads theme images (paths from the theme) into image views.
     */
    interface ImageLoader {
        fun load(context: Context, view: ImageView, path: String)
    }

    // The code's own fallback, as uikit_config.json names it.
    private val defaultTheme = Theme("default", "default", "default")

    var currentTheme: Theme = defaultTheme
        private set

    private var imageLoader: ImageLoader? = null
    private var styles: Map<String, String> = emptyMap()
    private var components: Map<String, Map<String, String>> = emptyMap()
    private val cacheListeners = LinkedHashSet<CacheResetListener>()

    /**
     * [context] is the caller's application. A null [config] keeps the default theme with no styles or components.
     */
    fun init(context: Context, imageLoader: ImageLoader, config: Variant.Map? = null, listener: Listener? = null) {
        this.imageLoader = imageLoader
        if (config != null) {
            applyConfig(config)
        }
        listener?.onInitComplete()
    }

    private fun applyConfig(config: Variant.Map) {
        val themeId = config.getString("theme_id")
        val item = config.getMap("theme_map")?.getMap(themeId)
        currentTheme = if (item != null) {
            Theme(item.getString("id"), item.getString("name"), item.getString("file"))
        } else {
            defaultTheme
        }
        val styleMap = HashMap<String, String>()
        config.getMap("styles")?.forEach { styleMap[it.key] = it.value.asString() }
        styles = styleMap
        val componentMap = HashMap<String, Map<String, String>>()
        config.getMap("components")?.forEach { entry ->
            val values = HashMap<String, String>()
            entry.value.asList().forEach {
                val pair = it.asMap()
                values[pair.getString("name")] = pair.getString("value")
            }
            componentMap[entry.key] = values
        }
        components = componentMap
        // Loaders cache what they read, so they start over from the new theme.
        cacheListeners.forEach { it.onCacheReset() }
    }

    fun addListener(listener: CacheResetListener) {
        cacheListeners.add(listener)
    }

    fun removeListener(listener: CacheResetListener) {
        cacheListeners.remove(listener)
    }

    /**
     * The value of style token [token] in the current theme, "" when it has none.
     */
    fun getStyle(token: String): String = styles[token].orEmpty()

    /**
     * The entries of [component] (name to resolved value); empty when the theme has none.
     */
    fun getVariantMap(component: String): Variant.Map = Variant.ofMap(components[component].orEmpty())

    fun buttonImageLoader(): ImageLoader = imageLoader!!
}
