/*
 * Supplies the switch's theme for each SwitchType. getUiData converts the matching component map
 * into SwitchUiData and caches it by type, getTextColor picks the colour for the on/off and
 * disabled state, and loadLoadingIcon shows a theme image or the bundled spinner. Registering with
 * ThemeManager on first use lets a theme change clear every cached type through onCacheReset.
 */
package com.tencent.wemeet.uikit.loader.switch_

import android.content.Context
import android.widget.ImageView
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.widget.WMViewState
import com.tencent.wemeet.uikit.widget.switchbutton.SwitchType

/**
 * Theme values of the uikit switch, one map per SwitchType ("switch", "switch-text"), cached until
 * the theme changes.
 */
internal object SwitchLoader : CacheResetListener {
    private const val LOADING_ICON_KEY = "loading-icon"

    private val cachedUiData = HashMap<SwitchType, SwitchUiData>()

    init {
        ThemeManager.addListener(this)
    }

    /**
     * The when is exhaustive over SwitchType, so each new type needs a component name here before
     * the code compiles.
     */
    private fun componentName(type: SwitchType): String = when (type) {
        SwitchType.NORMAL -> "switch"
        SwitchType.TEXT -> "switch-text"
    }

    fun getUiData(type: SwitchType): SwitchUiData {
        cachedUiData[type]?.let { return it }
        val dataMap = ThemeManager.getVariantMap(componentName(type))
        val uiData = VariantConverter.fromMap(dataMap, SwitchUiData::class.java)
        // 只缓存非空数据
        if (!dataMap.isEmpty()) {
            cachedUiData[type] = uiData
        }
        return uiData
    }

    /**
     * Only STATE_DISABLED counts as disabled. Every other view state, STATE_LOADING included, gets
     * the enabled colour.
     */
    fun getTextColor(isSwitchOn: Boolean, type: SwitchType, viewState: WMViewState): Int =
        getUiData(type).getTextColor(isSwitchOn, viewState == WMViewState.STATE_DISABLED)

    /**
     * The theme's loading icon for [type]; without one the bundled spinner is shown.
     */
    fun loadLoadingIcon(context: Context, type: SwitchType, view: ImageView) {
        // Read fresh on each call, because the icon path is not part of SwitchUiData.
        val dataMap = ThemeManager.getVariantMap(componentName(type))
        val path = if (dataMap.has(LOADING_ICON_KEY)) dataMap.getString(LOADING_ICON_KEY) else ""
        if (path.isEmpty()) {
            view.setImageResource(R.drawable.tmsdk_loading)
        } else {
            ThemeManager.buttonImageLoader().load(context, view, path)
        }
    }

    override fun onCacheReset() {
        cachedUiData.clear()
    }
}
