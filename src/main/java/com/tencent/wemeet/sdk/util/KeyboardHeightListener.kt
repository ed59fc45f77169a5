package com.tencent.wemeet.sdk.util

/**
 * Told the soft keyboard's height (0 when hidden) and the screen orientation whenever it changes.
 */
interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
