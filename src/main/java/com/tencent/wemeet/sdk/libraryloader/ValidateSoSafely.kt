/*
 * Runs so validation and times it, turning any exception into a failed check so that callers
 * always receive a LibraryCheck.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.os.SystemClock
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

suspend fun validateSoSafely(soFile: String, soPath: String?): LibraryCheck {
    val startTime = SystemClock.uptimeMillis()
    val result = try {
        LibraryChecker.checkSoValidation(soFile, soPath)
    } catch (exception: Exception) {
        LoggerHolder.log(
            3, LogTag.DEFAULT.name, "[LibraryChecker] = checkSoValidation failed: so: $soFile $exception", null,
            "unknown_file", "unknown_method", 0
        )
        // The failure reason is the exception message, which may be null; it is also appended to
        // failureReasons as "library: reason".
        LibraryCheck.FailedCheck(soFile, exception.message).also {
            LibraryChecker.failureReasons.add("${it.library}: ${it.reason}")
        }
    }
    // The time is recorded for both passes and failures, keyed by so file, and it overwrites any
    // earlier value.
    LibraryChecker.validationTimeConsume[soFile] = SystemClock.uptimeMillis() - startTime
    return result
}
