/*
 * Handles a receiver canary report by logging it and passing its exception to CrashReporter on the
 * current thread, with the message or an empty string as text, the raw data bytes as payload, and
 * true as the final flag.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.sdk.app.ReceiverCanaryReport
import com.tencent.wemeet.sdk.crash.CrashReporter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object ReceiverExceedReporter : (ReceiverCanaryReport) -> Unit {
    override fun invoke(it: ReceiverCanaryReport) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "find receiver exceed event and report", null, "unknown_file", "unknown_method", 0)
        CrashReporter.reportException(
            Thread.currentThread(),
            it.receiverException,
            "${it.receiverException.message ?: ""}",
            it.rawData.toByteArray(),
            true
        )
    }
}
