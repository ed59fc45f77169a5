package com.tencent.wemeet.uikit.loader.button

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.uikit.loader.ShapeConfig
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager

/**
 * Theme values of the toolbar icon buttons. Each icon key is a theme component of its own (its
 * "icon" path and label style); the round background behind the icons is the "toolbar-image-button"
 * component. Cached until the theme changes.
 */
object ToolbarIconLoader : CacheResetListener {
    private const val COMPONENT = "toolbar-image-button"
    private const val ICON_KEY = "icon"

    private val cachedUiData = HashMap<String, ToolbarIconUiData>()

    init {
        ThemeManager.addListener(this)
    }

    fun getUiData(key: String): ToolbarIconUiData {
        cachedUiData[key]?.let { return it }
        val dataMap = ThemeManager.getVariantMap(key)
        val uiData = VariantConverter.fromMap(dataMap, ToolbarIconUiData::class.java)
        // 只缓存非空数据
        if (!dataMap.isEmpty()) {
            cachedUiData[key] = uiData
        }
        return uiData
    }

    /**
     * The icon of [key], sized width x height px: the theme's image when it names one, else the
     * bundled drawable of that name.
     */
    fun loadImage(context: Context, view: ImageView, key: String, width: Int, height: Int) {
        view.layoutParams = view.layoutParams.apply {
            this.width = width
            this.height = height
        }
        val dataMap = ThemeManager.getVariantMap(key)
        val path = if (dataMap.has(ICON_KEY)) dataMap.getString(ICON_KEY) else ""
        if (path.isNotEmpty()) {
            ThemeManager.buttonImageLoader().load(context, view, path)
            return
        }
        val resId = context.resources.getIdentifier(key, "drawable", context.packageName)
        if (resId != 0) view.setImageResource(resId) else view.setImageDrawable(null)
    }

    /**
     * The round background behind the icon, width x height px.
     */
    fun applyBackground(context: Context, view: View, width: Int, height: Int) {
        val dataMap = ThemeManager.getVariantMap(COMPONENT)
        val data = VariantConverter.fromMap(dataMap, ToolbarBackgroundUiData::class.java)
        view.background = ShapeConfig.createShapeDrawable(data.bgColor, data.radius).apply {
            setSize(width, height)
        }
    }

    override fun onCacheReset() {
        cachedUiData.clear()
    }
}
