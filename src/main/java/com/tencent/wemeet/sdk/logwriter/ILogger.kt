/*
 * Declares the four level-specific logging calls and a default helper that turns a level into the
 * label written into each entry.
 */
package com.tencent.wemeet.sdk.logwriter

interface ILogger {
    /**
     * The order of declaration sets severity, because implementations compare levels with <=.
     */
    enum class LogLevel {
        VERBOSE, DEBUG, INFO, WARNING, ERROR
    }

    fun toLabel(level: LogLevel): String = when (level) {
        LogLevel.VERBOSE -> "L:verbose"
        LogLevel.DEBUG -> "L:debug"
        LogLevel.INFO -> "L:info"
        LogLevel.WARNING -> "L:warning"
        LogLevel.ERROR -> "L:error"
    }

    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
