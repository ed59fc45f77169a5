package com.tencent.wemeet.sdk.base

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/**
 * Display settings every screen applies when it is created and when its configuration changes.
 */
object MainProcessHelper {
    /**
     * With layoutInCutout the window lays out into the display cutout on the short edges (API 28+);
     * otherwise the system default applies.
     */
    fun applyDisplaySettings(activity: Activity, layoutInCutout: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = activity.window.attributes
            attributes.layoutInDisplayCutoutMode = if (layoutInCutout) {
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            } else {
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            }
            activity.window.attributes = attributes
        }
    }
}
