package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager

object WindowUtil {
    /**
     * Draws a transparent status bar over the content. With fullScreen the status bar is hidden;
     * otherwise it stays shown.
     */
    fun setupWindow(activity: Activity, fullScreen: Boolean) {
        val window = activity.window
        // statusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
