/*
 * Logger base that, after the inherited handling, packs each message into a per-thread params
 * object and passes it to writeLog. Subclasses supply createParams and writeLog. Because each
 * thread reuses one object, the next call on that thread overwrites whatever writeLog was given.
 */
package com.tencent.wemeet.sdk.appcommon

import android.util.Log
import com.tencent.wemeet.sdk.util.log.BaseLogger

abstract class WmpLoggerBase<T : WmpLoggerBase.LogParams>: BaseLogger() {

    interface LogParams {
        var level: Int
        var src: String
        var line: Int
        var func: String
        var content: String
    }

    internal abstract fun createParams(): T
    internal abstract fun writeLog(params: T)

    // one reusable params object per thread
    private val paramsLocals = object : ThreadLocal<T>() {
        override fun initialValue(): T = createParams()
    }

    private fun asContent(e: Throwable): String {
        return Log.getStackTraceString(e)
    }

    private fun composeContent(msg: String?, t: Throwable?): String {
        return when {
            // Examples: "x" with an exception gives "x", a newline, then the stack trace; an
            // exception alone gives only the trace; a message alone gives the message; neither
            // gives "".
            msg != null && t != null -> "${msg}\n${asContent(t)}"
            else -> t?.run(::asContent) ?: msg ?: ""
        }
    }

    override fun log(
        level: Int,
        tag: String,
        file: String,
        line: Int,
        method: String,
        msg: String?,
        t: Throwable?
    ) {
        // The base logger runs first, so its output does not depend on writeLog.
        super.log(level, tag, file, line, method, msg, t)
        val content = composeContent(msg, t)
        val params = paramsLocals.get() ?: return
        params.level = level
        params.src = file
        params.line = line
        params.func = method
        params.content = content
        writeLog(params)
    }
}
