/*
 * Runs work on the Android main thread in three ways: right away when already on it, always queued
 * for later, or blocking the caller until it finishes. Both launching methods use one scope bound
 * to the main dispatcher.
 */
package com.tencent.wemeet.websdk.internal

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object MainThreadUtils {
    private val scope = CoroutineScope(Dispatchers.Main)

    fun runOnMainThread(action: () -> Unit) {
        scope.launch(Dispatchers.Main.immediate) {
            action()
        }
    }

    fun runOnMainThreadAsync(action: () -> Unit) {
        scope.launch {
            action()
        }
    }

    fun <R> runOnMainThreadBlock(action: () -> R): R {
        // On the main thread the action runs directly. runBlocking there would hold the very
        // looper that withContext(Main) needs.
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            runBlocking {
                withContext(Dispatchers.Main) {
                    action()
                }
            }
        }
    }
}
