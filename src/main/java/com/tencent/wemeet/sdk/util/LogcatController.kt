/*
 * enable() wraps the logger taken from LoggerHolder in one that forwards each entry to it and also
 * prints it to logcat, keeping the original in mirrored. disable() reinstalls that original.
 */
package com.tencent.wemeet.sdk.util

import android.util.Log
import com.tencent.wemeet.sdk.util.log.Logger
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.LoggerWrapper

/**
 * Mirrors the installed logger's entries to logcat while enabled; disable() puts the logger back.
 */
object LogcatController {
    private var mirrored: Logger? = null

    val isEnabled: Boolean get() = mirrored != null

    fun enable() {
        if (mirrored != null) return
        val target = LoggerHolder.logger
        mirrored = target
        LoggerWrapper.setLogger(object : Logger {
            override fun log(level: Int, tag: String, file: String, line: Int, method: String, msg: String?, t: Throwable?) {
                target.log(level, tag, file, line, method, msg, t)
                // Levels 3 and below print as errors, 4 as a warning, and anything higher as info;
                // for example, level 2 prints at ERROR.
                Log.println(if (level <= 3) Log.ERROR else if (level == 4) Log.WARN else Log.INFO, tag, msg.orEmpty())
            }
        })
    }

    fun disable() {
        val target = mirrored ?: return
        mirrored = null
        LoggerWrapper.setLogger(target)
    }
}
