package com.tencent.wemeet.app.profile

import android.os.Process
import android.os.SystemClock
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.util.concurrent.ConcurrentHashMap

/**
 * How long a startup scene took from the process start: the first end mark of a scene counts,
 * and it is reported once.
 */
class StartupProfiler private constructor() {
    private val endMarks = ConcurrentHashMap<String, Long>()
    private val reported = ConcurrentHashMap.newKeySet<String>()

    fun processStartProfileEndMark(scene: String) {
        endMarks.putIfAbsent(scene, SystemClock.uptimeMillis())
    }

    fun processData(scene: String) {
        val end = endMarks[scene] ?: return
        if (reported.add(scene)) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "startup $scene: ${end - Process.getStartUptimeMillis()}ms",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

    companion object {
        val singleton = StartupProfiler()
    }
}
