/*
 * Writes records to Logcat after BaseLogger's fault handling, mapping internal levels to Android
 * priorities and printing any throwable's stack as a separate error entry.
 */
package com.tencent.wemeet.sdk.util.log

import android.util.Log

class AndroidLogger : BaseLogger() {
    override fun log(
        level: Int,
        tag: String,
        file: String,
        line: Int,
        method: String,
        msg: String?,
        t: Throwable?
    ) {
        super.log(level, tag, file, line, method, msg, t) // onFault or check assertion

        // 内部日志级别映射为Android日志优先级
        val androidPriority = when (level) {
            // For example, logInfo's level 6 falls to the else branch and prints at INFO, while
            // logDebug's level 7 prints at VERBOSE.
            1 -> Log.ASSERT
            2, 3 -> Log.ERROR
            4 -> Log.WARN
            7 -> Log.VERBOSE
            else -> Log.INFO
        }

        Log.println(androidPriority, tag, msg.orEmpty())
        if (t != null) {
            Log.e(tag, Log.getStackTraceString(t))
        }
    }
}
