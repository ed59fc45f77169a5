package com.tencent.wemeet.sdk.os

import android.os.Looper

/**
 * Ids of the looper messages the app posts, and the turn of the current thread's looper.
 */
enum class OsMessageIds(val id: Long) {
    Common_VariantMessageRelease(1L);

    companion object {
        private val turns = ThreadLocal<LongArray>()

        /**
         * The turn of this thread's looper: it moves on each time the looper has handled its
         * queued messages and goes idle, so objects made in one turn share the id. 0 off a looper.
         */
        fun currentLooperMessageId(): Long {
            Looper.myLooper() ?: return 0L
            val turn = turns.get() ?: LongArray(1) { 1L }.also { counter ->
                turns.set(counter)
                Looper.myQueue().addIdleHandler {
                    counter[0]++
                    true
                }
            }
            return turn[0]
        }
    }
}
