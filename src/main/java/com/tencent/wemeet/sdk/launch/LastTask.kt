/*
 * Registers the platform receiver as a launch task. On Android 11 (API 30) and later, it also logs
 * each exit record the system keeps for this app's earlier processes. The lookup runs in a
 * coroutine on MainCoroutineScope with LogExceptionHandler attached, so a failure inside it is
 * logged instead of propagating. Each record yields one summary message built from toExitInfoMap
 * and encodeProcessState, followed by its trace text split into chunks by logLines.
 */
package com.tencent.wemeet.sdk.launch

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.base.PlatformExt
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.util.Base64
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class LastTask(name: String) : LaunchTask(name, true) {

    constructor() : this("LastTask")

    override fun run() {
        PlatformExt.registerReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (AppContextHolder.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.apply {
                // Passing null, 0, 0 asks for records of the caller's own package, for any pid,
                // with no limit on how many are returned.
                MainCoroutineScope.launch(LogExceptionHandler(CoroutineExceptionHandler.Key)) {
                    // log the recorded reasons of previous process exits
                    this@apply.getHistoricalProcessExitReasons(null, 0, 0).forEach { info ->
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name,
                            "${toExitInfoMap(info)} state=${encodeProcessState(info)}",
                            null, "unknown_file", "unknown_method", 0
                        )
                        // The trace stream may be null; readLines then returns no lines, and
                        // logLines still logs one empty message.
                        logLines(info.traceInputStream)
                    }
                }
            }
        }
    }

    internal fun toExitInfoMap(info: ApplicationExitInfo): Map<String, String> {
        return mapOf(
            "timestamp" to dateFormat.format(Date(info.timestamp)),
            "pid" to info.pid.toString(),
            "realUid" to info.realUid.toString(),
            "process" to info.processName,
            "reason" to info.reason.toString(),
            "status" to info.status.toString(),
            "importance" to info.importance.toString(),
            "pss" to info.pss.toString(),
            "rss" to info.rss.toString(),
            "description" to (info.description ?: ""),
            "all_text" to info.toString()
        )
    }

    /**
     * Returns the recorded process state summary bytes as Base64 text, or "" when none was
     * recorded.
     */
    internal fun encodeProcessState(info: ApplicationExitInfo) =
        info.processStateSummary?.let {
            Base64.getEncoder().encodeToString(info.processStateSummary)
        } ?: ""

    /**
     * A null stream or a read error gives an empty list, the error being logged; use closes the
     * reader once reading ends.
     */
    private fun readLines(stream: InputStream?): List<String> {
        return if (stream != null) try {
            InputStreamReader(stream).use { it.readLines() }
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
            emptyList()
        } else emptyList()
    }

    /**
     * Buffers lines until the buffer passes EXIT_REASON_MAX_LINE_LENGTH characters, then logs and
     * clears it, so a chunk can exceed the limit by one line. With 4,000-character lines, the
     * third line brings the length to 12,003 including newlines and triggers a flush. The final
     * log always runs, even when the buffer is empty.
     */
    internal fun logLines(stream: InputStream?) {
        val lines = readLines(stream)
        val msg = StringBuilder()
        lines.forEach {
            msg.appendLine(it)
            if (msg.length > EXIT_REASON_MAX_LINE_LENGTH) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, msg.toString(), null, "unknown_file", "unknown_method", 0)
                msg.clear()
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, msg.toString(), null, "unknown_file", "unknown_method", 0)
    }

    companion object {
        private const val EXIT_REASON_MAX_LINE_LENGTH = 10000
        private val dateFormat = DateFormat.getDateTimeInstance()
    }
}
