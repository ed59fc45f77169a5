/*
 * Loads the wemeet_abi native library on first use of the object and exposes the ABI string
 * reported by native code only when that load succeeded.
 */
package com.tencent.wemeet.sdk.appcommon.tools

import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

object AbiIndicator {
    private var loadSuccess: Boolean = try {
        ReLinkerLibraryLoader.loadLibraryWithSecondary("wemeet_abi")
        true
    } catch (e: Throwable) {
        // Catching Throwable also covers UnsatisfiedLinkError, so a failed load is logged here and
        // currentAbi returns null instead of throwing.
        LoggerHolder.log(3, LogTag.DEFAULT.name, "load lib: wemeet_abi error: $e", null, "unknown_file", "unknown_method", 0)
        false
    }

    /**
     * get current app's abi, or null when the native library failed to load
     */
    val currentAbi: String?
        get() = if (loadSuccess) nativeGetCurrentAbi() else null

    private external fun nativeGetCurrentAbi(): String?
}
