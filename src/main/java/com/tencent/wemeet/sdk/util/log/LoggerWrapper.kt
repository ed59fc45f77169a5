/*
 * Lets callers install a Logger, with null restoring AndroidLogger, and log with call-site details
 * read from the current thread's stack. The top-level helpers instead log under LogTag.DEFAULT at
 * fixed levels (debug 7, info 6, warning 4, error 3, fault 1) with placeholder call-site fields.
 */
package com.tencent.wemeet.sdk.util.log

import com.tencent.wemeet.sdk.base.app.BaseSDKContext

object LoggerWrapper {

    fun setLogger(logger: Logger?) {
        LoggerHolder.logger = logger ?: AndroidLogger()
    }

    fun logRaw(
        level: Int,
        tag: String,
        msg: String,
        throwable: Throwable? = null,
        stackDepth: Int
    ) {
        // stackDepth indexes the array this call returns, so it depends on how many frames sit
        // between the caller and here; a depth past the end throws ArrayIndexOutOfBoundsException.
        val stackTrace = Thread.currentThread().stackTrace[stackDepth]
        LoggerHolder.log(
            level,
            tag,
            msg,
            throwable,
            stackTrace.fileName ?: "UnknownSource",
            stackTrace.methodName ?: "UnknownMethod",
            stackTrace.lineNumber
        )
    }
}

/**
 * Only debug is gated here; the other helpers rely on the installed logger, and BaseLogger
 * subclasses apply the same check.
 */
fun logDebug(msg: String) {
    if (BaseSDKContext.instance.isFeatureEnabled()) {
        LoggerHolder.log(7, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
    }
}

fun logInfo(msg: String) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
}

fun logWarning(msg: String) {
    LoggerHolder.log(4, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
}

fun logError(t: Throwable, msg: String) {
    LoggerHolder.log(3, LogTag.DEFAULT.name, msg, t, "unknown_file", "unknown_method", 0)
}

fun logFault(msg: String) {
    LoggerHolder.log(1, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)
}
