/*
 * Coroutine exception handler that logs any uncaught coroutine failure with its full stack trace
 * instead of letting it propagate further.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LibraryCheckerExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Logs at level 3 with fixed file and method labels; the context argument is not used.
        LoggerHolder.log(
            3, LogTag.DEFAULT.name,
            "library checker error: \n ${exception.stackTraceToString()}",
            null, "unknown_file", "unknown_method", 0
        )
    }
}
