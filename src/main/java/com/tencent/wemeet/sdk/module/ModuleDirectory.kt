package com.tencent.wemeet.sdk.module

import android.content.Context
import java.io.File

/**
 * The app's directories by the number the launch steps and the core know them by: under the app's
 * files directory, but for temp files under its cache directory.
 */
object ModuleDirectory {

    private val names = mapOf(
        0 to "data",
        1 to "storage",
        2 to "temp",
        3 to "resources/strings",
        4 to "resources/colors",
        5 to "raw",
        6 to "resources",
        8 to "dynamic_modules",
        12 to "logs",
        14 to "mmkv"
    )

    /** Throws IllegalArgumentException for a number with no directory. */
    fun getDirectory(context: Context, type: Int): File {
        val name = requireNotNull(names[type]) { "no module directory $type" }
        return File(if (type == 2) context.cacheDir else context.filesDir, name)
    }

    fun getPath(context: Context, type: Int): String = getDirectory(context, type).absolutePath

    /** As getPath, with the directory made if it is missing, since loggers write at once. */
    fun getLogDir(context: Context, type: Int): String = getDirectory(context, type).apply { mkdirs() }.absolutePath
}
