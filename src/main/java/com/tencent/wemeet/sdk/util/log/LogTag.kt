package com.tencent.wemeet.sdk.util.log

/**
 * The tag a log line is written under.
 */
class LogTag(val name: String) {

    fun v(msg: String?) = LoggerHolder.log(7, name, msg, null, "unknown_file", "unknown_method", 0)

    fun d(msg: String?) = LoggerHolder.log(7, name, msg, null, "unknown_file", "unknown_method", 0)

    fun i(msg: String?) = LoggerHolder.log(6, name, msg, null, "unknown_file", "unknown_method", 0)

    fun w(msg: String?) = LoggerHolder.log(4, name, msg, null, "unknown_file", "unknown_method", 0)

    /**
     * t defaults to null, so e can be called with a message alone.
     */
    fun e(msg: String?, t: Throwable? = null) =
        LoggerHolder.log(3, name, msg, t, "unknown_file", "unknown_method", 0)

    override fun toString() = name

    companion object {
        @JvmField
        val DEFAULT = LogTag("WMLog")
    }
}
