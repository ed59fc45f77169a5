/*
 * Resolves button theme values and backgrounds for each combination of ButtonType and ButtonSize.
 * resolveUiData builds a component name from the two enum names and converts ThemeManager's map
 * for it into ButtonUiData. It adds the loading icon path and caches the result per name until
 * onCacheReset clears it. resolveBackground turns that data into a drawable that changes with the
 * button's state.
 */
package com.tencent.wemeet.uikit.loader.button

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.tencent.wemeet.uikit.loader.ShapeConfig
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.widget.button.ButtonSize
import com.tencent.wemeet.uikit.widget.button.ButtonType

/**
 * Theme values of the uikit buttons, one map per type and size ("button-primary-medium" ...),
 * cached until the theme changes.
 */
class ButtonUiResolver private constructor() : CacheResetListener {
    private val cachedUiData = HashMap<String, ButtonUiData>()

    init {
        ThemeManager.addListener(this)
    }

    /**
     * Example: a type named PRIMARY and a size named MEDIUM give button-primary-medium.
     */
    private fun componentName(type: ButtonType, size: ButtonSize): String =
        "button-" + type.name.lowercase() + "-" + size.name.lowercase()

    fun resolveUiData(type: ButtonType, size: ButtonSize): ButtonUiData {
        val name = componentName(type, size)
        cachedUiData[name]?.let { return it }
        val dataMap = ThemeManager.getVariantMap(name)
        val uiData = VariantConverter.fromMap(dataMap, ButtonUiData::class.java)
        uiData.loadingTintImagePath = if (dataMap.has(LOADING_ICON_KEY)) dataMap.getString(LOADING_ICON_KEY) else ""
        // 只缓存非空数据
        if (!dataMap.isEmpty()) {
            // Only non-empty maps are cached, so an empty one is fetched again on the next call.
            cachedUiData[name] = uiData
        }
        return uiData
    }

    /**
     * The button's rounded background: pressed, disabled and normal colours.
     */
    fun resolveBackground(data: ButtonUiData): Drawable = StateListDrawable().apply {
        // A StateListDrawable uses the first entry that matches, so a disabled button shows the
        // disabled colour even while pressed; the empty set, added last, catches every other
        // state.
        addState(intArrayOf(-android.R.attr.state_enabled), ShapeConfig.createShapeDrawable(data.bgColorDisabled, data.radius))
        addState(intArrayOf(android.R.attr.state_pressed), ShapeConfig.createShapeDrawable(data.bgColorPress, data.radius))
        addState(intArrayOf(), ShapeConfig.createShapeDrawable(data.bgColor, data.radius))
    }

    override fun onCacheReset() {
        cachedUiData.clear()
    }

    companion object {
        private const val LOADING_ICON_KEY = "loading-icon"

        /**
         * Creating this single instance runs init, which registers it with ThemeManager.
         */
        val instance = ButtonUiResolver()
    }
}
