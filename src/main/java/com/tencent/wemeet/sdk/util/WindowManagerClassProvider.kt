/*
 * Loads android.view.WindowManagerGlobal by name. Any Throwable, such as a missing class, is
 * logged and turned into a null result.
 */
package com.tencent.wemeet.sdk.util

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class WindowManagerClassProvider : () -> Any? {
    companion object {
        val instance = WindowManagerClassProvider()
    }

    override operator fun invoke(): Any? =
        try {
            Class.forName("android.view.WindowManagerGlobal")
        } catch (e: Throwable) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "WindowManagerSpy, $e", null, "unknown_file", "unknown_method", 0)
            null
        }
}
