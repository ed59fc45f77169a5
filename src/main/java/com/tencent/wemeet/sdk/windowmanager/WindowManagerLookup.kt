package com.tencent.wemeet.sdk.windowmanager

import android.content.Context
import android.view.WindowManager

import com.tencent.wemeet.sdk.app.AppContextHolder

/** 取系统 [WindowManager]。 */
internal val WindowManagerLookup: () -> WindowManager = {
    AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
}
