/*
 * Builds a fixed-size pool of ExecutorConfig.coreCount threads with an unbounded queue; core
 * threads also time out after 60 idle seconds.
 */
package com.tencent.wemeet.sdk.app

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object DefaultExecutorFactory : () -> ThreadPoolExecutor {
    override fun invoke() = with(ExecutorConfig) {
        ThreadPoolExecutor(
            coreCount, coreCount, 60, TimeUnit.SECONDS,
            LinkedBlockingQueue(), newThreadFactory()
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
