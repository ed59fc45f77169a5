package com.tencent.wemeet.uikit.loader.table

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager

/**
 * Theme values of the uikit table items, cached until the theme changes.
 */
object TableUiConfig : CacheResetListener {
    private var cachedData: TableUiData? = null

    init {
        ThemeManager.addListener(this)
    }

    val data: TableUiData
        get() {
            cachedData?.let { return it }
            val dataMap = ThemeManager.getVariantMap("table")
            val uiData = VariantConverter.fromMap(dataMap, TableUiData::class.java)
            // 只缓存非空数据
            if (!dataMap.isEmpty()) {
                cachedData = uiData
            }
            return uiData
        }

    /**
     * A new drawable each time (a drawable holds one view's state): the pressed colour while
     * pressed, the plain one otherwise.
     */
    val backgroundDrawable: Drawable
        get() = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(data.bgColorPress))
            addState(intArrayOf(), ColorDrawable(data.bgColorNormal))
        }

    override fun onCacheReset() {
        cachedData = null
    }
}
