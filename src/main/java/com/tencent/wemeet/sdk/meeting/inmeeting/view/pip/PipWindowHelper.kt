package com.tencent.wemeet.sdk.meeting.inmeeting.view.pip

import android.app.Activity
import android.graphics.Point

/**
 * An activity is in a floating pip when the system runs it in a multi-window that is smaller than
 * the screen both ways (a split screen fills one of them).
 */
object PipWindowHelper {
    fun isInFloatingPip(activity: Activity): Boolean {
        if (!activity.isInMultiWindowMode) return false
        val decor = activity.window.decorView
        val screen = Point()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealSize(screen)
        return decor.width in 1 until screen.x && decor.height in 1 until screen.y
    }
}
