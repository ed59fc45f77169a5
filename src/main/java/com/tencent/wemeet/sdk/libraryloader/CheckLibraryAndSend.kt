/*
 * Runs the internal check for one so file and sends the result into the LibraryChecker check
 * channel. It logs the result only after the send call has returned.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

suspend fun checkLibraryAndSend(soFile: String, soPath: String?) {
    val result = LibraryChecker.internalCheckLibrary(soFile, soPath)
    LibraryChecker.getCheckChannel().send(result)
    LoggerHolder.log(
        6, LogTag.DEFAULT.name, "checked soFile: $soFile, result: $result", null,
        "unknown_file", "unknown_method", 0
    )
}
