package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.permissions.PermissionChecker
import java.io.File

/**
 * Saves an image file into the system album. Below Android Q this needs the storage permission:
 * without it an Activity is asked for it and the save goes on in [onRequestPermissionsResult].
 */
class AlbumSaver {

    private var pending: Triple<Context, String, (() -> Unit)?>? = null

    @JvmOverloads
    fun save(context: Context, path: String, onSaved: (() -> Unit)? = null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            !PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            if (context is Activity) {
                pending = Triple(context, path, onSaved)
                PermissionChecker.requestPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE)
            }
            return
        }
        if (insert(context, path)) {
            onSaved?.invoke()
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val (context, path, onSaved) = pending ?: return
        pending = null
        @Suppress("UNCHECKED_CAST")
        val granted = PermissionChecker.onRequestPermissionsResult(context as? Activity, permissions as Array<String>, grantResults)
        if (granted && insert(context, path)) {
            onSaved?.invoke()
        }
    }

    private fun insert(context: Context, path: String): Boolean {
        val file = File(path)
        if (!file.exists()) return false
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, mimeTypeOf(file.name))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        val out = resolver.openOutputStream(uri) ?: return false.also { resolver.delete(uri, null, null) }
        out.use { stream -> file.inputStream().use { it.copyTo(stream) } }
        return true
    }

    private fun mimeTypeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
        "png" -> "image/png"
        "gif" -> "image/gif"
        "webp" -> "image/webp"
        else -> "image/jpeg"
    }

    companion object {
        const val REQUEST_CODE = 0x5A1
    }
}
