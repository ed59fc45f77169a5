/*
 * Coroutine exception handler built on the standard handler key. It writes the failure's full
 * stack trace at level 3 with a "prepare libs error" prefix and takes no other action, so the
 * exception is not rethrown.
 */
package com.tencent.wemeet.sdk.launch.application

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LibraryPrepareExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // 出错不影响后续的流程和使用。
        LoggerHolder.log(3, LogTag.DEFAULT.name, "prepare libs error: \n ${exception.stackTraceToString()}", null, "unknown_file", "unknown_method", 0)
    }
}
