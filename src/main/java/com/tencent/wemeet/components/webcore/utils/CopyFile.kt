/*
 * Suspending file copy that runs away from the caller's thread.
 */
package com.tencent.wemeet.components.webcore.utils

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Copies src to dst on the IO dispatcher; a missing source is skipped and failures are only logged.
private suspend fun copyFile(src: String, dst: String) {
    // withContext suspends until the block ends, so the caller resumes only after the copy is done
    // or has failed.
    withContext(Dispatchers.IO) {
        runCatching {
            // return@runCatching ends the block as a success, so a missing source neither copies
            // nor logs.
            val fIn = File(src).takeIf { it.exists() } ?: return@runCatching
            // use closes both streams even when copyTo throws, and an existing dst file is
            // overwritten.
            fIn.inputStream().use { input ->
                File(dst).outputStream().use { out ->
                    input.copyTo(out)
                }
            }
        }.onFailure {
            // The error is swallowed after this level 3 log, so callers cannot tell a failed copy
            // from a finished one.
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "[choose_info]: copyFile failed, src=$src , dst=$dst",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }
}
