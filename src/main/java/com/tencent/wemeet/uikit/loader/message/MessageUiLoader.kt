/*
 * Reads and caches the themed look of each message type. loadData builds a MessageUiData from the
 * type's component map through VariantConverter, adds the icon path and keeps the result per type
 * until ThemeManager's applyConfig calls onCacheReset. loadBackground wraps the background colour
 * in a ColorDrawable. The single instance registers itself as a cache listener when it is created.
 */
package com.tencent.wemeet.uikit.loader.message

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.widget.message.MessageType

/**
 * Theme values of the uikit message, one map per MessageType ("message-info", "message-warning",
 * "message-error", "message-success"), cached until the theme changes.
 */
internal class MessageUiLoader private constructor() : CacheResetListener {
    private val cachedUiData = HashMap<MessageType, MessageUiData>()

    init {
        ThemeManager.addListener(this)
    }

    /**
     * For example, a constant named ERROR gives "message-error".
     */
    private fun componentName(type: MessageType): String = "message-" + type.name.lowercase()

    fun loadData(type: MessageType): MessageUiData {
        cachedUiData[type]?.let { return it }
        val dataMap = ThemeManager.getVariantMap(componentName(type))
        val uiData = VariantConverter.fromMap(dataMap, MessageUiData::class.java)
        // A theme without an icon entry leaves iconPath empty.
        uiData.iconPath = if (dataMap.has(ICON_KEY)) dataMap.getString(ICON_KEY) else ""
        // 只缓存非空数据
        if (!dataMap.isEmpty()) {
            cachedUiData[type] = uiData
        }
        return uiData
    }

    fun loadBackground(type: MessageType): Drawable = ColorDrawable(loadData(type).backgroundColor)

    override fun onCacheReset() {
        cachedUiData.clear()
    }

    companion object {
        private const val ICON_KEY = "icon"

        val instance = MessageUiLoader()
    }
}
