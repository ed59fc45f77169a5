/*
 * Default loader: logs the request, then passes the bare library name to System.loadLibrary for
 * the platform to resolve.
 */
package com.tencent.wemeet.sdk.libraryloader

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SystemLibraryLoader internal constructor() : LibraryLoader {
    override fun loadLibrary(library: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary with SYSTEM: $library", null, "unknown_file", "unknown_method", 0)
        System.loadLibrary(library)
    }
}
