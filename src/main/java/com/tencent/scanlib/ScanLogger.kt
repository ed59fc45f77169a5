package com.tencent.scanlib

/**
 * The host's log sink for the scan library, installed through ScanLogs.setLogger.
 */
interface ScanLogger {
    fun fatal(tag: String, content: String, throwable: Throwable?)

    fun error(tag: String, content: String, throwable: Throwable?)

    fun info(tag: String, content: String, throwable: Throwable?)

    fun debug(tag: String, content: String, throwable: Throwable?)
}
