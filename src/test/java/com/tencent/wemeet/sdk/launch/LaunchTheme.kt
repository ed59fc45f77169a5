package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.AppInitializer
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.UiKitImageLoader
import com.tencent.wemeet.uikit.theme.ThemeManager
import org.robolectric.RuntimeEnvironment

/**
 * The UI kit's theme as the app's start sets it up: InitThemesTask reads it from the assets and the
 * common-state task hands it to ThemeManager.
 */
fun initLaunchTheme() {
    AppContextHolder.attach(RuntimeEnvironment.getApplication())
    InitThemesTask().run()
    ThemeManager.init(RuntimeEnvironment.getApplication(), UiKitImageLoader(), AppInitializer.uikitInfo?.toVariant())
}
