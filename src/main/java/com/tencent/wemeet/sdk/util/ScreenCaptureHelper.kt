package com.tencent.wemeet.sdk.util

import android.view.WindowManager
import com.tencent.wemeet.sdk.base.ActivityTracker

/**
 * Screenshots and recordings of the screen on top: FLAG_SECURE on its window keeps them out.
 */
object ScreenCaptureHelper {
    fun disableScreenCapture() {
        ActivityTracker.getTopActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun enableScreenCapture() {
        ActivityTracker.getTopActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
