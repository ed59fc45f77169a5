/*
 * A launch task that loads five business native libraries in list order through
 * LibraryLoader.loader, logging each name first. The no-argument constructor gives the task its
 * default graph name; the other lets the caller choose one.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class LoadBizLibraryTask : LaunchTask {
    constructor() : super("LoadBizLibraryTask")
    constructor(name: String) : super(name)

    override fun run() {
        listOf<String>(
            "wemeet_platform",
            "wemeet_framework",
            "wemeet_module_api",
            "wemeet_app_components",
            "wemeet_app_sdk",
        ).forEach {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $it", null, "unknown_file", "unknown_method", 0)
            LibraryLoader.loader.loadLibrary(it)
        }
    }
}
