/*
 * Logs the full stack trace of any exception that reaches this coroutine handler. The exception is
 * only logged here and is not rethrown.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class LibraryCheckExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Messages at level 3 are used for errors throughout this package, while level 6 is used
        // for progress messages.
        LoggerHolder.log(
            3, LogTag.DEFAULT.name,
            "library checker error: \n ${exception.stackTraceToString()}",
            null, "unknown_file", "unknown_method", 0
        )
    }
}
