/*
 * Reports an exception to CrashReporter on the current thread as handled, sending its message, or
 * an empty string, and the bytes of its toString as extra data.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.sdk.crash.CrashReporter

object WebTaskExceptionReporter: (Exception) -> Unit {

    override fun invoke(it: Exception) {
        CrashReporter.reportException(
            Thread.currentThread(),
            it,
            "${it.message ?: ""}",
            it.toString().toByteArray(),
            handled = true
        )
    }
}
