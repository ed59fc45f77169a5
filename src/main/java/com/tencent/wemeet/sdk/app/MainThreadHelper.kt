package com.tencent.wemeet.sdk.app

/**
 * Runs work on the main thread on a later turn of its looper, through [AppContextHolder.post].
 */
object MainThreadHelper {
    fun post(action: () -> Unit) {
        AppContextHolder.post(action)
    }
}
