/*
 * Logs any exception that reaches it as a coroutine exception handler, with no message text. The
 * caller supplies the key, and LastTask passes CoroutineExceptionHandler.Key.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LogExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, null, exception, "unknown_file", "unknown_method", 0)
    }
}
