package com.tencent.wemeet.sdk.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Checked file operations: each answers whether it worked instead of throwing.
 */
object PathValidator {
    val impl: PathValidator
        get() = this

    /**
     * A non-blank path with no ".." step in it.
     */
    fun isValidPath(path: String): Boolean =
        path.isNotBlank() && path.split(File.separatorChar).none { it == ".." }

    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    fun isAccessible(path: String): Boolean = File(path).let { it.exists() && it.canRead() }

    /**
     * Copies input to output and closes both.
     */
    fun copyStream(input: InputStream, output: OutputStream): Boolean = try {
        input.use { i -> output.use { o -> i.copyTo(o) } }
        true
    } catch (e: IOException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "copy failed", e, "unknown_file", "unknown_method", 0)
        false
    }

    /**
     * Writes the bitmap as PNG to path, making its folder if needed.
     */
    fun saveBitmap(path: String, bitmap: Bitmap): Boolean {
        if (!isValidPath(path)) return false
        val file = File(path)
        file.parentFile?.mkdirs()
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: IOException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "save bitmap failed: $path", e, "unknown_file", "unknown_method", 0)
            false
        }
    }

    /**
     * Adds the bitmap to the shared pictures as relativeDir/fileName (PNG).
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, relativeDir: String, fileName: String): Boolean =
        saveBitmapToAlbum(context, bitmap, relativeDir, fileName, "image/png")

    fun saveBitmapToPictures(context: Context, bitmap: Bitmap, relativeDir: String, fileName: String): Boolean =
        saveBitmapToAlbum(context, bitmap, relativeDir, fileName, "image/png")

    /**
     * Adds the bitmap to the media store under relativeDir, as JPEG when mimeType says so and as
     * PNG otherwise.
     */
    fun saveBitmapToAlbum(
        context: Context,
        bitmap: Bitmap,
        relativeDir: String,
        displayName: String,
        mimeType: String?
    ): Boolean {
        val jpeg = mimeType == "image/jpeg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Images.Media.MIME_TYPE, if (jpeg) "image/jpeg" else "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, relativeDir)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            val ok = resolver.openOutputStream(uri)?.use {
                bitmap.compress(if (jpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 100, it)
            } ?: false
            if (!ok) resolver.delete(uri, null, null)
            ok
        } catch (e: IOException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "save to album failed: $displayName", e, "unknown_file", "unknown_method", 0)
            resolver.delete(uri, null, null)
            false
        }
    }

    /**
     * True when the file is gone afterwards.
     */
    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    fun deleteFileChecked(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /**
     * Makes the file (and its folder); true when it exists afterwards.
     */
    fun createFile(file: File): Boolean = try {
        file.parentFile?.mkdirs()
        file.createNewFile() || file.isFile
    } catch (e: IOException) {
        LoggerHolder.log(3, LogTag.DEFAULT.name, "create failed: ${file.path}", e, "unknown_file", "unknown_method", 0)
        false
    }
}
