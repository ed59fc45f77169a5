/*
 * Launch task that loads libraries through LibraryLoader when run, with tracking disabled.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.wmlaunch.LaunchTask

class WebLoadLibraryTask(name: String = "WebLoadLibraryTask") : LaunchTask(name, disableTracking = true) {
    override fun run() {
        LibraryLoader.loadLibraries()
    }
}
