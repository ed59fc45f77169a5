package com.tencent.wemeet.sdk.appcommon.rdm

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Reports misuse of the MVVM runtime (crash reporting is not part of this build: logged).
 */
object MVVMErrorReporter {
    fun reportCustomException(thread: Thread, throwable: Throwable, message: String, extra: ByteArray) {
        LoggerHolder.log(1, LogTag.DEFAULT.name, "$message on $thread (${extra.size} bytes)", throwable, "unknown_file", "unknown_method", 0)
    }
}
