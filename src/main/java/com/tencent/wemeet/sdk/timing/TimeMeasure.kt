package com.tencent.wemeet.sdk.timing

import android.os.SystemClock

/**
 * How long a block takes, in milliseconds of the monotonic clock.
 */
object TimeMeasure {
    inline fun measureMillis(block: () -> Unit): Long {
        val start = SystemClock.elapsedRealtime()
        block()
        return SystemClock.elapsedRealtime() - start
    }

    inline fun measure(block: () -> Unit): Long = measureMillis(block)
}
