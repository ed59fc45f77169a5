/*
 * A launch task that logs, then loads through LibraryLoader.instance, each NativeLibraryList entry
 * in list order; LaunchManager schedules it only after launch-page focus, outside the startup
 * graph.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class LazyLoadLibraryTask : LaunchTask("LazyLoadLibraryTask") {
    override fun run() {
        NativeLibraryList.libraries.forEach {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $it", null, "unknown_file", "unknown_method", 0)
            LibraryLoader.instance.loadLibrary(it)
        }
    }
}
