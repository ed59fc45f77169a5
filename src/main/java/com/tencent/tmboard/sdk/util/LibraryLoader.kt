package com.tencent.tmboard.sdk.util

/**
 * Loads the board's native library; the host hands its own loader in through LoaderHolder.
 */
interface LibraryLoader {
    fun loadLibrary(libraryName: String?)
}
