/*
 * Supplies a cached TextLinkUiData whose source is chosen by dark mode at the moment it is built.
 * It clears the cache when ThemeManager signals a reset through this listener.
 */
package com.tencent.wemeet.uikit.loader.text

import android.graphics.Color
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.uikit.parser.VariantConverter
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.loader.listener.CacheResetListener

internal object TextLinkUiDataLoader : CacheResetListener{
    private var cachedTextLinkUiData: TextLinkUiData? = null

    init {
        ThemeManager.addListener(this)
    }

    fun getTextLinkUiData(): TextLinkUiData {
        val textLinkData = cachedTextLinkUiData
        if (textLinkData != null) return textLinkData

        val tempTextLinkData: TextLinkUiData
        // Dark mode skips the theme map and uses fixed blue link colors, 12 sp text, style 0 and
        // 1.5 line spacing.
        if (ProcessUtils.isDarkMode(AppContextHolder.context)) {
            tempTextLinkData = TextLinkUiData(
                linkTextNormalColor = Color.parseColor("#006FFF"),
                linkTextPressedColor = Color.parseColor("#0054E6"),
                textSizeSp = 12f,
                textStyle = 0,
                lineSpacingMulti = 1.5f,
            )
        } else {
            val textLinkUiDataMap = ThemeManager.getVariantMap("textlink")
            tempTextLinkData = VariantConverter.fromMap(
                textLinkUiDataMap,
                TextLinkUiData::class.java
            )
        }
        // Unlike the tag loader, the result is cached even when the theme map was empty. A dark
        // mode switch is only picked up after onCacheReset clears this cache.
        cachedTextLinkUiData = tempTextLinkData
        return tempTextLinkData
    }
    override fun onCacheReset() {
        cachedTextLinkUiData = null
    }

}
