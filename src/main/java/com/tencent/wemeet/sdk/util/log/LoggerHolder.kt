package com.tencent.wemeet.sdk.util.log

/**
 * Logger持有类
 */
object LoggerHolder {
    /**
     * The setter is internal, so outside this module the logger is replaced only through
     * LoggerWrapper.setLogger.
     */
    var logger: Logger = AndroidLogger()
        internal set

    @JvmStatic
    fun log(
        level: Int,
        tag: String,
        msg: String?,
        throwable: Throwable?,
        fileName: String,
        methodName: String,
        lineNumber: Int
    ) {
        logger.log(
            level,
            tag,
            fileName,
            lineNumber,
            methodName,
            msg,
            throwable
        )
    }

    fun d(tag: LogTag, msg: String?) = log(7, tag.name, msg, null, "unknown_file", "unknown_method", 0)

    fun w(tag: LogTag, msg: String?) = log(4, tag.name, msg, null, "unknown_file", "unknown_method", 0)

    fun e(tag: LogTag, msg: String? = null, exception: Throwable? = null) =
        log(3, tag.name, msg, exception, "unknown_file", "unknown_method", 0)
}
