/*
 * Loads an internal module's native library as the name plus "_module", through a LibraryLoader
 * obtained from the factory on every call; state moves from 60 to 70 only after loadLibrary
 * returns.
 */
package com.tencent.wemeet.module.loader

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ModuleLibraryLoader(private val libLoader: () -> LibraryLoader) {

    fun getLoaderVersion(): Int {
        return 2
    }

    var state: Int = 60
        private set

    fun loadLibrary2(name: String, path: String): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "load internal module lib: $name", null, "unknown_file", "unknown_method", 0)
        state = 60
        libLoader().loadLibrary(name + "_module")
        state = 70
        return true
    }
}
