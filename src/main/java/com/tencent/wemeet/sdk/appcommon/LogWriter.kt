package com.tencent.wemeet.sdk.appcommon

/**
 * Hands a log entry to the core's log, which LoggerInitializer has opened.
 */
object LogWriter {
    fun log(params: WmpLoggerBase.LogParams) {
        nativeLog(params.level, params.src, params.line, params.func, params.content)
    }

    private external fun nativeLog(level: Int, src: String, line: Int, func: String, content: String)
}
