/*
 * Shared fixed-size pool with coreCount threads, two fewer than the CPU count but at least three
 * (8 CPUs give 6, 4 give 3); extra tasks wait in an unbounded queue, and the pool is built on
 * first use.
 */
package com.tencent.wemeet.sdk.app

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ExecutorConfig {
    internal val coreCount = (Runtime.getRuntime().availableProcessors() - 2).coerceAtLeast(3)

    internal fun newThreadFactory(): ThreadFactory = VmLaunchThreadFactory()

    val defaultExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(coreCount, coreCount, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), newThreadFactory())
    }
}
