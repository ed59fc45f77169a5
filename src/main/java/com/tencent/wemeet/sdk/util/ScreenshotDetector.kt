package com.tencent.wemeet.sdk.util

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the media store for new images while started and reports each new one whose path names
 * it a screenshot, once per path.
 */
class ScreenshotDetector(
    private val context: Context,
    private val listener: ScreenshotDetectorListener
) {
    interface ScreenshotDetectorListener {
        fun onFilePicked(path: String)
    }

    private var lastPath: String? = null

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            newestImagePath()?.let { path ->
                if (path != lastPath && path.lowercase().contains("screenshot")) {
                    lastPath = path
                    listener.onFilePicked(path)
                }
            }
        }
    }

    private var started = false

    fun start() {
        if (started) return
        started = true
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
        )
    }

    fun stop() {
        if (!started) return
        started = false
        context.contentResolver.unregisterContentObserver(observer)
    }

    @Suppress("DEPRECATION")
    private fun newestImagePath(): String? {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA),
            null, null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
        return null
    }
}
