package com.tencent.scanlib

/**
 * The host's log sink for the scan library, installed through ScanLogs.setLogger.
 */
interface c {
    fun c(tag: String, content: String, throwable: Throwable?)

    fun d(tag: String, content: String, throwable: Throwable?)

    fun w(tag: String, content: String, throwable: Throwable?)

    fun e(tag: String, content: String, throwable: Throwable?)
}
