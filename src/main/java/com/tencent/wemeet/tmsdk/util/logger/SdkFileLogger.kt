/*
 * Writes SDK log lines to hourly files in the app's logs directory, finds the files that cover a
 * time window, and trims the directory by size. Each log call builds the file name from the
 * current hour, so output moves to a new file when the hour changes. The prefix is
 * "main_wemeet_sdk_" in the main process and "wemeet_sdk_" elsewhere. Outside the main process,
 * logging goes to a no-op writer unless the app is debuggable. logFiles matches both prefixes,
 * while cleanOldLogs counts and deletes only files with this process's prefix.
 */
package com.tencent.wemeet.tmsdk.util.logger

import android.util.Log
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.logwriter.ILogger
import com.tencent.wemeet.sdk.logwriter.LogWriter
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.constant.StoragePaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object SdkFileLogger : SdkLogger {
    private const val LOG_TAG = "WeMeetSDK"

    // Log file name prefix.
    private val fileNamePrefix = if (ProcessUtils.isMainProcess(AppContextHolder.requireAppContext()))
        "main_wemeet_sdk_" else "wemeet_sdk_"

    // Whether process is main.
    private val isMainProcess = ProcessUtils.isMainProcess(AppContextHolder.requireAppContext())

    // Whether is debug mode.
    private val isDebugBuild = ProcessUtils.isDebuggable(AppContextHolder.requireAppContext())

    /**
     * Hour-resolution pattern shared by file naming and by parsing in logFiles. SimpleDateFormat
     * is not thread-safe, so every use is wrapped in synchronized on it.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMddHH", Locale.US)
    private val logDir = StoragePaths.getLogsDirectory(AppContextHolder.requireAppContext())

    private fun createLogFile(): File {
        val timeStamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        val logFileName = "$fileNamePrefix$timeStamp.log"
        return File(logDir, logFileName)
    }

    private fun getWriter(): ILogger {
        // True only in a non-main process of a non-debuggable app; the main process always writes,
        // whatever the build.
        if (if (isMainProcess) false else !isDebugBuild)
        {
            return LogWriter.getNoOpLogger()
        }
        // This object keeps no writer between calls; each call passes the current hour's file.
        return LogWriter.getLogger(
            createLogFile(),
            ILogger.LogLevel.VERBOSE
        )
    }

    override fun debug(message: () -> String) {
        getWriter().d(LOG_TAG, message.invoke() ?: "")
    }

    override fun info(message: () -> String) {
        getWriter().i(LOG_TAG, message.invoke() ?: "")
    }

    override fun warn(message: () -> String) {
        getWriter().w(LOG_TAG, message.invoke() ?: "")
    }

    override fun error(message: () -> String) {
        getWriter().e(LOG_TAG, message.invoke() ?: "")
    }

    override fun logException(throwable: Throwable, message: () -> String) {
        // Message and stack trace are sent as one error entry, separated by a newline.
        val errorLog = buildString {
            append(message.invoke() ?: "")
            append("\n")
            val stackTrace = Log.getStackTraceString(throwable)
            append(stackTrace)
        }
        getWriter().e(LOG_TAG, errorLog)
    }

    private fun matchesPrefix(file: File, name:String?) : Boolean {
        return name?.startsWith(fileNamePrefix) ?: false
    }

    /**
     * The SDK's log files of both processes whose hour overlaps startTime..endTime (milliseconds),
     * as absolute paths.
     */
    fun logFiles(startTime: Long, endTime: Long): List<String> {
        // Group 2 is the ten-digit yyyyMMddHH stamp; files with any other name give null and are
        // dropped.
        val name = Regex("(main_)?wemeet_sdk_(\\d{10})\\.log")
        return logDir.listFiles()?.filter { file ->
            val hour = name.matchEntire(file.name)?.groupValues?.get(2)?.let { synchronized(dateFormat) { dateFormat.parse(it) }?.time }
            // Keeps a file when its hour [H, H + 3,600,000 ms) overlaps the window. A window
            // starting 59 minutes after H includes the file; one starting exactly 60 minutes after
            // excludes it. A null from listFiles gives an empty list.
            hour != null && hour <= endTime && hour + 60 * 60 * 1000 > startTime
        }?.map { it.absolutePath } ?: emptyList()
    }

    /**
     * Deletes old log files if their total size exceeds 100MB.
     */
    fun cleanOldLogs() {
        try {
            val files = logDir.listFiles{ file, name -> matchesPrefix(file, name) }
            var totalSize = 0L
            files?.forEach {
                totalSize += it.length()
            }

            // The limit is 104,857,600 bytes. Files are sorted by last-modified time, oldest
            // first, so the oldest are deleted first.
            if (files != null && totalSize > 100 * 1024 * 1024) {
                files.sortBy { it.lastModified() }

                var k = 0
                // Deletes until the total is at or below the limit. For example, 130 MB with
                // oldest files of 20 MB and 15 MB removes both, ending at 95 MB.
                while (totalSize > 100 * 1024 * 1024) {
                    val file = files[k]
                    if (file.exists()) {
                        totalSize -= file.length()
                        file.delete()
                    }
                    ++k;
                }
            }

        } catch (e: Exception) {
            // Failures are only logged, through SdkLogUtils, which writes back through this same
            // logger.
            SdkLogUtils.logException(e) { "clean log files failed" }
        }
    }
}
