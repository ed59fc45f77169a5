package com.tencent.wemeet.sdk.scanlog

import android.util.Log
import com.tencent.scanlib.ScanLogger
import com.tencent.wemeet.sdk.util.log.LoggerWrapper

/**
 * Forwards each of the four entry points to LoggerWrapper.logRaw with a fixed priority: fatal as
 * ASSERT, error as ERROR, info as INFO, debug as DEBUG.
 */
class ScanLogSink : ScanLogger {
    override fun fatal(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.ASSERT, tag, content, throwable, 6)
    }

    override fun error(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.ERROR, tag, content, throwable, 6);
    }

    override fun info(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.INFO, tag, content, throwable, 6);
    }

    override fun debug(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.DEBUG, tag, content, throwable, 6);
    }

    companion object
}
