/*
 * Checks one library by name and records how long the check took, unless so checking is disabled.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.os.SystemClock
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * 阻塞调用该接口的时候，需要在协程里面处理
 */
suspend fun checkLibraryBlockingTask(libName: String?, soPath: String?): LibraryCheck {
    // With checking disabled the library passes at once under its name, or an empty name if null,
    // and no time is recorded.
    if (!LibraryChecker.isSoCheckEnabled) {
        return LibraryCheck.PassedCheck(libName.orEmpty())
    }

    LoggerHolder.log(
        6, LogTag.DEFAULT.name, "blocking checking lib: $libName", null,
        "unknown_file", "unknown_method", 0
    )
    val startTime = SystemClock.uptimeMillis()
    // The plain name is wrapped into a file name, for example foo becomes libfoo.so.
    val soFile = "lib$libName.so"
    val result = LibraryChecker.internalCheckLibrary(soFile, soPath)
    // Elapsed uptime in milliseconds is stored per so file name, replacing any earlier entry for
    // that file.
    LibraryChecker.crcTimeConsume[soFile] = SystemClock.uptimeMillis() - startTime
    return result
}
