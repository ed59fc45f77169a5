/*
 * Starts web-process initialization in the background unless the initialized flag is set, in which
 * case it only logs.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WebProcessInitManager {

    /**
     * initWebProcess only reads this flag and never sets it, so it stays false until
     * setInitialized(true) is called.
     */
    private var initialized = false
    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun initWebProcess() {
        if (initialized) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "has init web process", null, "unknown_file", "unknown_method", 0)
        } else {
            // Each call while the flag is false launches another initWebProcessTask on the Default
            // dispatcher and returns at once.
            MainCoroutineScope.launch(Dispatchers.Default) {
                initWebProcessTask()
            }
        }
    }
}
