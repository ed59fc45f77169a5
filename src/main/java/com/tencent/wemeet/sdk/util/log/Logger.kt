package com.tencent.wemeet.sdk.util.log

/**
 * A log interface that mimics Android's logging style
 * In contrast to Android log, it organizes context information as call site.
 */
interface Logger {
    /**
     * Lower level means more severe, with 1 as fault. The call-site fields come before the
     * message.
     */
    fun log(
        level: Int,
        tag: String,
        file: String,
        line: Int,
        method: String,
        msg: String?,
        t: Throwable?
    )

    /**
     * The empty companion lets extensions be declared on Logger.Companion.
     */
    companion object
}
