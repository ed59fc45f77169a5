package com.tencent.wemeet.app.x5core

import android.util.SparseArray

/** The listeners of a running X5 core update, by key, and whether an update is running. */
object ActivityResultListener {
    private val listeners = SparseArray<BrowserChromeClient>()

    @Volatile
    var isUpdating = false
        private set

    fun registerListener(key: Int, listener: BrowserChromeClient) {
        listeners.put(key, listener)
    }

    fun setUpdating(updating: Boolean) {
        isUpdating = updating
    }

    fun clear() {
        listeners.clear()
        isUpdating = false
    }
}
