package com.tencent.wemeet.sdk.libraryloader.relinker

import android.content.Context

/**
 * Loads a library with a primary ReLinkerInstance that reports to no one.
 */
object ReLinker {
    private val instance = ReLinkerFactory.withCallback(null).builder().build(true)

    fun loadLibrary(context: Context, library: String, version: String) {
        instance.loadLibrary(context, library, version)
    }
}
