package com.tencent.wemeet.sdk.app

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread on a later turn of its looper.
 */
object MainThreadHelper {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(action: () -> Unit) {
        handler.post(action)
    }
}
