package com.tencent.wemeet.sdk.util.constant

import android.content.Context
import java.io.File

/**
 * Storage paths constants backed by Android context
 */
object StoragePaths {
    /**
     * Android 外置缓存目录
     */
    private fun getExternalCacheDirectory(context: Context): File? {
        // Null when external storage is unavailable.
        return context.externalCacheDir
    }

    /**
     * Android Internal Files directory under app's foundation directory: /data/data/包名/files
     */
    private fun getInternalFilesDir(context: Context): File {
        return context.filesDir
    }

    /**
     * Android Internal Cache directory under app's foundation directory: /data/data/包名/cache
     */
    fun getInternalCacheDir(ctx: Context): File {
        return ctx.cacheDir
    }

    /**
     * Android Internal Logs
     */
    fun getLogsDirectory(ctx: Context): File {
        // Only builds the path and does not create the directory, so callers create it before
        // writing.
        return File(getInternalFilesDir(ctx), "Global/Logs/")
    }

    /**
     * Android Internal Files directory under app's foundation directory: /data/data/包名/files
     */
    fun getDataDirectory(ctx: Context): File {
        return getInternalFilesDir(ctx)
    }

    /**
     * Android Internal Cache directory under app's foundation directory: /data/data/包名/cache
     */
    fun getCacheDirectory(ctx: Context): File {
        return getInternalCacheDir(ctx)
    }

    /**
     * Android简单分享图片存储目录
     */
    fun getShareLogoDirectory(ctx: Context): File {
        // With a null external cache dir, the internal cache dir is used as the parent instead.
        return File(StoragePaths.getExternalCacheDirectory(ctx) ?: getInternalCacheDir(ctx), "share_logo")
    }

    /**
     * Android统一临时目录
     */
    fun getTempDirectory(ctx: Context): File {
        // Kept under files rather than cache, so the system does not clear it when storage runs
        // low.
        return File(StoragePaths.getInternalFilesDir(ctx), "Temp")
    }
}
