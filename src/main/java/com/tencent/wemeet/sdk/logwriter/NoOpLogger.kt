package com.tencent.wemeet.sdk.logwriter

/**
 * Drops every entry; handed out where no log file may be written.
 */
class NoOpLogger : ILogger {
    override fun d(tag: String, msg: String) = Unit

    override fun i(tag: String, msg: String) = Unit

    override fun w(tag: String, msg: String) = Unit

    override fun e(tag: String, msg: String) = Unit
}
