/*
 * Checks which process the code runs in. One function reports whether the main process is alive,
 * and two guards throw IllegalStateException when called from the wrong process.
 */
package com.tencent.wemeet.ipc

import android.app.ActivityManager
import android.content.Context
import android.os.DeadObjectException
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

fun isMainProcessAlive(): Boolean {
    // Inside the main process the answer is plainly yes, so the system query is skipped.
    if (ProcessUtils.isMainProcess(AppContextHolder.context)) {
        return true
    }
    try {
        val am = AppContextHolder.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list or no name with this suffix falls through to the guard check below.
        if (am.runningAppProcesses?.find { it.processName.endsWith(":wemeet") } != null) {
            return true
        }
    } catch (e: DeadObjectException) {
        LoggerHolder.log(
            3,
            LogTag.DEFAULT.name,
            "isMainProcessAlive DeadObjectException, \n${e.stackTraceToString()}",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
    }
    // Reached when the current process is not main and the process scan found nothing or failed.
    return ProcessGuardUtil.checkMainProcessGuard()
}

private var skipMainCheck = false

fun requireMainProcess(msg: String) {
    if (!skipMainCheck) {
        val isMain = ProcessUtils.isMainProcess(AppContextHolder.context)
        check(isMain) {
            "$msg must running on main process!, process: ${ProcessUtils.getProcessName(AppContextHolder.context)}"
        }
    }
}

fun requireRemoteProcess(msg: String) {
    // Both parts must hold, so a non-main process whose remoteId is still 0 fails the check.
    val isRemote = !ProcessUtils.isMainProcess(AppContextHolder.context) && RemoteRuntime.remoteId != 0
    check(isRemote) { "$msg must running on remote process!" }
}
