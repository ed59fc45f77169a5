/*
 * Initializes ThemeManager with the application, a UiKitImageLoader, the optional uikit info as a
 * variant and a UikitInitListener, then marks the common module as loaded.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.util.UiKitImageLoader
import com.tencent.wemeet.uikit.theme.ThemeManager

/**
 * 更新 common 模块的状态
 *
 * 更新到 loaded 状态
 */
internal fun setCommonStateTask() {
    ThemeManager.init(
        AppContextHolder.getApplication(),
        UiKitImageLoader(),
        AppInitializer.uikitInfo?.toVariant(),
        UikitInitListener()
    )
    AppCommonStates.setAppCommonLoaded()
}
