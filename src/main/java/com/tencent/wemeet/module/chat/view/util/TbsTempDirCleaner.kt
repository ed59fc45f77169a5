package com.tencent.wemeet.module.chat.view.util

import com.tencent.wemeet.sdk.app.AppContextHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The X5 file reader leaves the files it opened in a temp folder of the app; the chat record
 * clears it when it closes.
 */
object TbsTempDirCleaner {
    private const val TEMP_DIR = "TbsReaderTemp"

    suspend fun clearTempDir() {
        withContext(Dispatchers.IO) {
            File(AppContextHolder.getAppContext().cacheDir, TEMP_DIR).deleteRecursively()
        }
    }
}
