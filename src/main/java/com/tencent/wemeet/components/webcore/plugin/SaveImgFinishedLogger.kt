/*
 * Serves as a callback that takes an optional Throwable and writes the same "save pic process
 * over" log line whether or not one is given, since the throwable is never read.
 */
package com.tencent.wemeet.components.webcore.plugin

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

private object SaveImgFinishedLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        logSaveFinished(throwable)
    }

    fun logSaveFinished(throwable: Throwable?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "save pic process over", null, "unknown_file", "unknown_method", 0)
    }
}
