package com.tencent.wemeet.websdk.internal

import android.os.Bundle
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
    fun getPreloadConfig(callback: (Bundle) -> Unit) {
        callback(Bundle().apply {
            putBoolean("enabled", TmWebPreloadConfig.enabled)
            putInt("max_pool_size", TmWebPreloadConfig.maxPoolSize)
        })
    }

    private external fun nativeInit(processPattern: Int)

    companion object {
        /**
         * Called from native code: the core's preload switch and pool size, which this process
         * keeps and answers the web process with.
         */
        @JvmStatic
        fun onPreloadConfig(enabled: Boolean, maxPoolSize: Int) {
            TmWebPreloadConfig.enabled = enabled
            TmWebPreloadConfig.maxPoolSize = maxPoolSize
        }
    }
}
