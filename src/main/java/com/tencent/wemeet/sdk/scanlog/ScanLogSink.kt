package com.tencent.wemeet.sdk.scanlog

import android.util.Log
import com.tencent.scanlib.c
import com.tencent.wemeet.sdk.util.log.LoggerWrapper

/**
 * Forwards each of the four entry points to LoggerWrapper.logRaw with a fixed priority: c as
 * ASSERT, d as ERROR, w as INFO, e as DEBUG.
 */
class ScanLogSink : c {
    override fun c(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.ASSERT, tag, content, throwable, 6)
    }

    override fun d(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.ERROR, tag, content, throwable, 6);
    }

    override fun w(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.INFO, tag, content, throwable, 6);
    }

    override fun e(tag: String, content: String, throwable: Throwable?) {
        LoggerWrapper.logRaw(Log.DEBUG, tag, content, throwable, 6);
    }

    companion object
}
