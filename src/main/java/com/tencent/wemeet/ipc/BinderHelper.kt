package com.tencent.wemeet.ipc

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** Answers a binder call that needs a value from main-thread state. */
object BinderHelper {
    /**
     * Runs [action] on [receiver] on the main thread and returns its result, blocking a binder
     * thread until then; on the main thread it runs directly.
     */
    fun <T, R> call(receiver: T, action: (T) -> R): R {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return action(receiver)
        }
        return runBlocking {
            withContext(Dispatchers.Main) {
                action(receiver)
            }
        }
    }
}
