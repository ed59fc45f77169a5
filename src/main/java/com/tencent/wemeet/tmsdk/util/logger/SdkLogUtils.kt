/*
 * Forwards each log call, with its lazily built message, to SdkFileLogger, which is the only
 * logger getLogger returns.
 */
package com.tencent.wemeet.tmsdk.util.logger

/**
 * Log util for Sdk.
 */
internal object SdkLogUtils {
    val instance: SdkLogUtils get() = this

    private fun getLogger(): SdkLogger {
        val logger = SdkFileLogger
        return logger
    }

    fun debug(message: () -> String) {
        getLogger().debug(message)
    }

    fun info(message: () -> String) {
        getLogger().info(message)
    }

    fun warn(message: () -> String) {
        getLogger().warn(message)
    }

    fun error(message: () -> String) {
        getLogger().error(message)
    }

    /**
     * The default message is an empty string, so the stack trace carries the content.
     */
    fun logException(throwable: Throwable, message: () -> String = { "" }) {
        getLogger().logException(throwable, message)
    }
}
