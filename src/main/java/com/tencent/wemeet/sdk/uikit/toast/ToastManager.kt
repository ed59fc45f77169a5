package com.tencent.wemeet.sdk.uikit.toast

import android.util.Size

/**
 * Keeps the size of the window toasts are shown in; the meeting screen reports it when its
 * window shrinks to picture-in-picture.
 */
class ToastManager private constructor() {
    companion object {
        val instance: ToastManager by lazy { ToastManager() }
    }

    var windowSize: Size? = null
        private set

    fun updateSize(size: Size) {
        windowSize = size
    }
}
