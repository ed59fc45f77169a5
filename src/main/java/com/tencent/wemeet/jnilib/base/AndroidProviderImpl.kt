/*
 * Entry point that logs the given string and hands it to OperateManager. It returns whether a
 * handler managed to open it.
 */
package com.tencent.wemeet.jnilib.base

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@Suppress("unused")
object AndroidProviderImpl {
    @JvmStatic
    fun innerOpen(scheme: String): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "inner open: $scheme", null, "unknown_file", "unknown_method", 0)
        return OperateManager.process(scheme)
    }
}
