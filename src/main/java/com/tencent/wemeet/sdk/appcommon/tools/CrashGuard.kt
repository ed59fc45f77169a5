/*
 * Loads the crash_guard native library when the object is initialized and logs how long the load
 * took. It then passes crash-check startup and thread-to-core binding straight to native code.
 */
package com.tencent.wemeet.sdk.appcommon.tools

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.timing.TimeMeasure
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object CrashGuard {
    var libraryLoader: LibraryLoader = LibraryLoader.defaultLoader

    init {
        // Runs once, during object initialization, with whatever libraryLoader holds at that
        // moment; any outside assignment to libraryLoader triggers this initialization first. No
        // exception is caught here.
        val duration = TimeMeasure.measureMillis { libraryLoader.loadLibrary("crash_guard") }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "load crash_guard: $duration", null, "unknown_file", "unknown_method", 0)
    }

    interface RollbackHotPatchCallback {
        fun rollbackHotPatch()
    }

    fun startCrashCheck(logDir: String, dataDir: String, dynamicModulesDir: String, rollbackHotPatchCallback: RollbackHotPatchCallback) {
        nativeStartCrashCheck(logDir, dataDir, dynamicModulesDir, rollbackHotPatchCallback)
    }

    private external fun nativeStartCrashCheck(logDir: String, dataDir: String, dynamicModulesDir: String, rollbackHotPatchCallback: RollbackHotPatchCallback)

    fun bindCore(threadId: Int, cpuCore: Int) {
        nativeBindCore(threadId, cpuCore)
    }

    private external fun nativeBindCore(threadId: Int, cpuCore: Int)
}
