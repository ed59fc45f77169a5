package com.tencent.wemeet.uikit.loader

import android.graphics.drawable.Drawable

/**
 * Told how the load of a theme image (a background, a switch face) ended.
 */
interface DrawableLoadCallback {
    fun onBackgroundLoaded(drawable: Drawable)

    fun onBackgroundLoadFailed()
}
