package com.tencent.wemeet.sdk.protoc

import com.tencent.wemeet.sdk.libraryloader.LibraryLoader

/**
 * The core's protocol codec, which a process that doesn't load the whole app common still needs
 * before it talks to the main process; loaded once per process.
 */
object Protoc {
    @Volatile
    var loaded = false
        private set

    @Synchronized
    fun load() {
        if (loaded) {
            return
        }
        LibraryLoader.loader.loadLibrary("protoc")
        loaded = true
    }
}
