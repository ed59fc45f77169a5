/*
 * Reads up to ten recent process exit records and logs each one. It reports, on the main thread,
 * only the records newer than the stored timestamp. It then saves the newest timestamp it saw, so
 * a later launch reports only exits that happen after this one.
 */
package com.tencent.wemeet.sdk.launch

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import com.tencent.wemeet.sdk.BuildFeatures
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.getAppSettings
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActivityManager.checkLastExit(exitReasonLogger: LastTask) {
    // 上一次记录的时间戳
    val lastExitTime = AppContextHolder.getApplication().getAppSettings().getLong("last_exit_timestamp", 0L)
    // A null package name means this app's package, and pid 0 means all of its processes; the list
    // holds at most 10 records.
    val list = getHistoricalProcessExitReasons(null, 0, 10)
    list.forEachIndexed { i, e ->
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "$i $e base64 state=" + exitReasonLogger.encodeProcessState(e),
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        if(!BuildFeatures.isInternalBuild()){
            exitReasonLogger.logLines(e.traceInputStream)
        }

        // The strict greater-than skips the record whose timestamp was saved last time, so it is
        // not reported twice.
        if (e.timestamp > lastExitTime) {
            val exitInfoMap = exitReasonLogger.toExitInfoMap(e)
            withContext(Dispatchers.Main){
                reportHistoricalExitReasons(exitInfoMap)
            }
        }
    }
    // The fold gives null for an empty list, and the stored value then stays unchanged; for
    // example, timestamps 5, 9 and 7 fold to 9.
    val maxTimestamp: Long? =
        list.asIterable().fold<ApplicationExitInfo, Long?>(null) { maxTimestamp, exitInfo ->
            val info = exitInfo.timestamp
            if (maxTimestamp == null || maxTimestamp < info) {
                info
            } else {
                maxTimestamp
            }
        }
    if (maxTimestamp != null) {
        AppContextHolder.getApplication().getAppSettings().edit().putLong("last_exit_timestamp", maxTimestamp)
            .apply()
    }
}
