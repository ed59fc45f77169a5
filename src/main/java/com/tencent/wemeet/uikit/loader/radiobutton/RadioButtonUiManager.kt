/*
 * Supplies the radio button's theme. loadUiData converts the "radio-button" component map and
 * caches the result, createItemBackground turns the two background colours into a press-aware
 * drawable, and loadSelectedIcon chooses between a theme image and the bundled icon. The object
 * registers with ThemeManager on first use, so applyConfig for a new theme clears the cache
 * through onCacheReset.
 */
package com.tencent.wemeet.uikit.loader.radiobutton

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.DrawableLoadCallback
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager

/**
 * Theme values of the uikit radio button, cached until the theme changes.
 */
object RadioButtonUiManager : CacheResetListener {
    private const val COMPONENT = "radio-button"
    private const val SELECTED_ICON_KEY = "selected-icon"

    /**
     * Stays null until a non-empty map is read, and becomes null again after each theme change.
     */
    private var cachedData: RadioButtonUiData? = null

    init {
        ThemeManager.addListener(this)
    }

    fun loadUiData(): RadioButtonUiData {
        cachedData?.let { return it }
        val dataMap = ThemeManager.getVariantMap(COMPONENT)
        val uiData = VariantConverter.fromMap(dataMap, RadioButtonUiData::class.java)
        // 只缓存非空数据
        if (!dataMap.isEmpty()) {
            cachedData = uiData
        }
        return uiData
    }

    /**
     * The pressed set is added first because a StateListDrawable uses the first set that matches,
     * and the empty set matches every state.
     */
    fun createItemBackground(data: RadioButtonUiData): Drawable = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(data.bgColorPress))
        addState(intArrayOf(), ColorDrawable(data.bgColorNormal))
    }

    /**
     * The theme's selected icon when it names one, else the bundled one, sized width x height px
     * and handed to callback.
     */
    fun loadSelectedIcon(context: Context, view: ImageView, width: Int, height: Int, callback: DrawableLoadCallback) {
        // Read fresh on each call rather than from the cache, because the icon path is not a field
        // of RadioButtonUiData.
        val dataMap = ThemeManager.getVariantMap(COMPONENT)
        val path = if (dataMap.has(SELECTED_ICON_KEY)) dataMap.getString(SELECTED_ICON_KEY) else ""
        if (path.isNotEmpty()) {
            // On this path the image loader fills the view and the callback is never called.
            // buttonImageLoader requires ThemeManager.init to have set an image loader.
            ThemeManager.buttonImageLoader().load(context, view, path)
            return
        }
        val drawable = ContextCompat.getDrawable(context, R.drawable.tmsdk_action_sheet_icon_selected)
        // Only the bundled-icon path reports back through the callback, with either a failure or
        // the sized drawable.
        if (drawable == null) {
            callback.onBackgroundLoadFailed()
        } else {
            drawable.setBounds(0, 0, width, height)
            callback.onBackgroundLoaded(drawable)
        }
    }

    override fun onCacheReset() {
        cachedData = null
    }
}
