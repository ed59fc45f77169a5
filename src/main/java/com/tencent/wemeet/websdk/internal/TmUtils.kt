package com.tencent.wemeet.websdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal object TmUtils {
    // Runs the action on the main dispatcher and blocks until it has finished
    fun runOnMainThreadBlock(action: () -> Unit) {
        // Must not be called from the main thread, because runBlocking holds it while waiting for
        // Dispatchers.Main.
        runBlocking {
            withContext(Dispatchers.Main) {
                action()
            }
        }
    }
}
