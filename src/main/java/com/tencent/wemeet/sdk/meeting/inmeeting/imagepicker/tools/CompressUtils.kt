package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.entity.LocalMedia
import java.io.File
import java.util.concurrent.Executors

/**
 * Compresses one picked image at a time into a JPEG under a given folder, off the main thread,
 * and reports each item (compressed or not) to the listener on the main thread.
 */
class CompressUtils(private val context: Context) {

    private var listener: ((LocalMedia) -> Unit)? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setListener(listener: (LocalMedia) -> Unit) {
        this.listener = listener
    }

    /**
     * Images under [minimumSizeKb] are left as they are. Without a folder the app's cache
     * folder is used.
     */
    @JvmOverloads
    fun compressImage(media: LocalMedia, compressPath: String?, minimumSizeKb: Int = MIN_SIZE_KB) {
        executor.execute {
            try {
                compress(media, compressPath, minimumSizeKb)
            } catch (e: Exception) {
                // An item that can't be read is reported as it is, uncompressed.
            }
            mainHandler.post { listener?.invoke(media) }
        }
    }

    internal fun compress(media: LocalMedia, compressPath: String?, minimumSizeKb: Int) {
        val source = media.androidQToPath?.takeIf { it.isNotEmpty() } ?: media.path ?: return
        if (!PictureMimeTypeCheck.isImage(media.mimeType) || media.size in 1 until minimumSizeKb * 1024L) {
            return
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        PictureFileUtils.openStream(context, source)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return
        }
        // Halves the size until the longer side is at most MAX_SIDE.
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val degree = PictureFileUtils.readPictureDegree(context, source)
        val bitmap = PictureFileUtils.openStream(context, source)?.use {
            BitmapFactory.decodeStream(it, null, options)
        }?.let { if (degree == 0) it else Bitmap.createBitmap(it, 0, 0, it.width, it.height, Matrix().apply { postRotate(degree.toFloat()) }, true) } ?: return
        val dir = if (compressPath.isNullOrEmpty()) File(context.cacheDir, "compress") else File(compressPath)
        dir.mkdirs()
        val out = File(dir, "compress_${System.currentTimeMillis()}_${media.hashCode()}.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        media.compressPath = out.absolutePath
        media.isCompressed = true
    }

    private object PictureMimeTypeCheck {
        fun isImage(mimeType: String?): Boolean = mimeType == null || mimeType.startsWith("image")
    }

    companion object {
        private const val MAX_SIDE = 1920
        private const val QUALITY = 80
        private const val MIN_SIZE_KB = 100
        private val executor = Executors.newSingleThreadExecutor()
    }
}
