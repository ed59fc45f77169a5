package com.tencent.tmboard.sdk.view

/**
 * Told whether a board page was written to the gallery.
 */
interface BitmapCallback {
    fun onSaveResult(success: Boolean)
}
