/*
 * A launch task that loads four core native libraries in list order through LibraryLoader.loader,
 * logging each first. Both constructors pass true as the second LaunchTask argument, and the
 * startup graph orders ModuleInstallTask before this task.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class LoadLibraryTask : LaunchTask {
    constructor() : super("LoadLibraryTask", true)
    constructor(name: String) : super(name, true)

    override fun run() {
        listOf<String>(
            "xcast",
            "wemeet_base",
            "wmskia",
            "tmboard"
        ).forEach {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $it", null, "unknown_file", "unknown_method", 0)
            LibraryLoader.loader.loadLibrary(it)
        }
    }
}
