/*
 * Runs at idle time: it logs the reuse pool size and asks WebViewPreloader for one preloaded view
 * only when the pool is empty.
 */
package com.tencent.wemeet.websdk.preload

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 系统空闲时，对池子进行填充任务
 */
internal class PoolRefillTask : Runnable {

    override fun run() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "poolSize = ${TmReuseWebView.poolSize}", null, "unknown_file", "unknown_method", 0)
        if (TmReuseWebView.poolSize == 0) {
            WebViewPreloader.preload()
        }
    }
}
