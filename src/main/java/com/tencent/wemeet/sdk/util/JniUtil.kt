/*
 * Native code reports pending exceptions here. Each one is printed, logged, passed to an optional
 * callback and rethrown.
 */
package com.tencent.wemeet.sdk.util

import androidx.annotation.Keep
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The Calls in this class are used by JNI
 */
object JniUtil {

   var onJniPendingException: ((ex: Throwable) -> Unit)? = null

   @JvmStatic
   @Keep
   fun onPendingException(ex: Throwable) {
      ex.printStackTrace()
      LoggerHolder.log(3, LogTag.DEFAULT.name, "onPendingException", ex, "unknown_file", "unknown_method", 0)
      onJniPendingException?.invoke(ex)

      // Rethrowing after the callback means the callback cannot suppress the exception.
      throw ex
   }
}
