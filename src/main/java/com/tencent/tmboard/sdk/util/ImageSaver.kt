/*
 * Saves a bitmap as a full-quality JPEG into the shared MediaStore image collection and reports
 * the outcome through an optional BitmapCallback. It names the entry from the current local time
 * plus an optional suffix, inserts the MediaStore row, writes the compressed bytes to it, and
 * removes the row again if compression reports failure. Failures, including thrown exceptions, are
 * reported as onSaveResult(false).
 */
package com.tencent.tmboard.sdk.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.tencent.tmboard.sdk.view.BitmapCallback
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageSaver {

    fun saveBitmap(context: Context, bitmap: Bitmap, relativePath: String, callback: BitmapCallback?, suffix: String) {
        try {
            val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val times = sdf.format(Date())
            // With suffix p1 the name becomes the timestamp followed by (p1), and .jpg is added
            // below. An empty suffix leaves just the timestamp. Saves within the same second share
            // a name.
            val filename: String = if (!TextUtils.isEmpty(suffix)) {
                "$times($suffix)"
            } else {
                times
            }

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "$filename.jpg")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            // RELATIVE_PATH exists only from API 29 (Q), so earlier versions ignore relativePath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            }
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )
            if (uri == null) {
                Log.e("tmboardKP:", "uri is null")
                callback?.onSaveResult(false)
                return
            }
            val outputStream = context.contentResolver.openOutputStream(uri)
            var result = false
            try {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream?.close()
            } catch (e: FileNotFoundException) {
                Log.e("tmboardKP:", "FileNotFoundException:$e")
                callback?.onSaveResult(false)
                return
            } catch (e: IllegalStateException) {
                Log.e("tmboardKP:", "IllegalStateException:$e")
                callback?.onSaveResult(false)
                return
            } finally {
                outputStream?.close()
            }
            Log.i("tmboardKP:", "save current board result:$result")
            // A failed compress leaves an empty row behind, so the row is deleted before reporting
            // false.
            if (!result) context.contentResolver.delete(uri, null, null)
            callback?.onSaveResult(result)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onSaveResult(false)
        }
    }
}
