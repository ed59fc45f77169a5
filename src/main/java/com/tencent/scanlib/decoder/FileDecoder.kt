package com.tencent.scanlib.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.tencent.qbar.QBarReader
import com.tencent.qbar.QBarResult
import com.tencent.scanlib.ScanLogs
import java.util.concurrent.Executors

/**
 * Reads the codes in an image file, off the caller's thread.
 */
object FileDecoder {

    private const val TAG = "FileDecoder"

    // Longer images are read at a smaller scale; a code stays readable well below this.
    private const val MAX_SIDE = 2048

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * callback gets session back with the codes found, or null when path is no image; it runs on
     * the decoder's thread.
     */
    fun decode(context: Context, session: Long, path: String, callback: (Long, List<QBarResult>?) -> Unit) {
        executor.execute {
            val bitmap = loadBitmap(path)
            if (bitmap == null) {
                ScanLogs.error(TAG, "not an image: $path")
                callback(session, null)
            } else {
                callback(session, QBarReader.readGray(luminance(bitmap), bitmap.width, bitmap.height, null))
            }
        }
    }

    private fun loadBitmap(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun luminance(bitmap: Bitmap): ByteArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return ByteArray(pixels.size) {
            val pixel = pixels[it]
            ((Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000).toByte()
        }
    }
}
