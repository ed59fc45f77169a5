package com.tencent.wemeet.websdk.internal

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.websdk.preload.TmWebPreloadConfig

/** The preload service of the main process, bound to the core. */
class TmWebPreloadServiceLocal(private val delegate: TmWebPreloadServiceDelegate) : TmWebPreloadService {

    override fun init() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "processPattern = ${delegate.processPattern}", null, "unknown_file", "unknown_method", 0)
        nativeInit(delegate.processPattern)
    }

    /** Answers with the current preload switch and pool size. */
    fun getPreloadConfig(callback: (Variant.Map) -> Unit) {
        callback(Variant.ofMap("enabled" to TmWebPreloadConfig.enabled, "max_pool_size" to TmWebPreloadConfig.maxPoolSize))
    }

    private external fun nativeInit(processPattern: Int)
}
