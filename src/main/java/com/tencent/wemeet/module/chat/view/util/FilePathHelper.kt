package com.tencent.wemeet.module.chat.view.util

import android.net.Uri
import java.io.File
import java.util.Locale

/**
 * Paths of chat files as the core reports them: a plain path or a file:// link for a file on the
 * device, anything else (a download link) is not local.
 */
object FilePathHelper {
    private val imageExtensions = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")

    /** The local path of [path], or "" when it names no file on the device. */
    fun resolvePath(path: String): String {
        return when {
            path.startsWith("file://") -> Uri.parse(path).path ?: ""
            path.startsWith("/") -> path
            else -> ""
        }
    }

    fun isLocalFile(path: String): Boolean = File(path).isFile

    /** Whether a file of this extension (without the dot) is an image. */
    fun isImageFile(fileType: String): Boolean = fileType.lowercase(Locale.ROOT) in imageExtensions

    /** Images are shown in the app's own preview instead of another app. */
    fun shouldOpenWithChooser(filePath: String): Boolean = isImageFile(File(filePath).extension)
}
