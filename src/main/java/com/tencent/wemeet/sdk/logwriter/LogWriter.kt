/*
 * Hands out one cached file logger per absolute path and supplies the shared timestamp and a no-op
 * logger.
 */
package com.tencent.wemeet.sdk.logwriter

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object LogWriter {

    private val loggers = ConcurrentHashMap<String, ILogger>()

    private const val tag = "LogWriter"

    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    private val noOpLogger = NoOpLogger()

    @Synchronized
    fun getLogger(
        file: File,
        logLevel: ILogger.LogLevel,
    ): ILogger {
        val filePath = file.absolutePath
        val existing = loggers[filePath]
        // A cached logger is returned as it is, so a later call for the same path with a different
        // logLevel keeps the first level.
        if (existing != null) return existing
        val logger = FileWriter(file, logLevel,  DefaultWriterCallback())
        loggers[filePath] = logger
        return logger
    }

    fun timestamp(): String = try {
        // SimpleDateFormat keeps mutable state, so formatting is serialized on it. On any error
        // the failure is logged and an empty string is returned instead of throwing.
        synchronized(timestampFormat) { timestampFormat.format(Date()) }
    } catch (e: Throwable) {
        Log.e(tag, e.stackTraceToString())
        ""
    }

    fun getNoOpLogger(): ILogger = noOpLogger
}
