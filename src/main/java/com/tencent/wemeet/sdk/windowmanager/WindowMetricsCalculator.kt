package com.tencent.wemeet.sdk.windowmanager

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager

/**
 * The bounds of the current window: the app's (from its WindowManager) or one activity's.
 */
class WindowMetricsCalculator private constructor() {

    class WindowMetrics(val bounds: Rect)

    fun currentWindowMetrics(): WindowMetrics = metricsOf(WindowManagerLookup())

    fun metricsOf(activity: Activity): WindowMetrics = metricsOf(activity.windowManager)

    // Before Android R the display's real size stands in for the window bounds.
    @Suppress("DEPRECATION")
    private fun metricsOf(windowManager: WindowManager): WindowMetrics {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return WindowMetrics(Rect(windowManager.currentWindowMetrics.bounds))
        }
        val size = Point()
        windowManager.defaultDisplay.getRealSize(size)
        return WindowMetrics(Rect(0, 0, size.x, size.y))
    }

    companion object {
        val instance: WindowMetricsCalculator by lazy { WindowMetricsCalculator() }
    }
}
