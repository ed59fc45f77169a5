/*
 * Records each Glide bitmap avatar load outcome to Statistics. A success sends a success event,
 * and a failure sends a log line plus a failure event that carries the exception message. Both
 * callbacks return false, so Glide still passes the result or the error to the request's target as
 * usual.
 */
package com.tencent.wemeet.sdk.util

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * Reports avatar load results to statistics.
 */
internal class AvatarLoadListener() : RequestListener<Bitmap> {

    override fun onResourceReady(
            resource: Bitmap,
            model: Any?,
            target: Target<Bitmap>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
    ): Boolean {
        // Delegates to onAvatarLoaded, which is public, so a success can also be recorded outside
        // Glide's callback.
        return this.onAvatarLoaded(resource, model, target, dataSource, isFirstResource)
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>?,
            isFirstResource: Boolean,
    ): Boolean {
        LoggerHolder.log(3, LogTag.DEFAULT.name, e?.message ?: "", null, "unknown_file", "unknown_method", 0)
        // A null exception or message becomes "unknown" in the event, while the log line above
        // gets an empty string.
        Statistics.stat("e#avatar_load_fail", mapOf("avatar_load_fail_reason" to (e?.message
                ?: "unknown")))
        return false
    }

    fun onAvatarLoaded(
            bitmap: Bitmap,
            model: Any?,
            target: Target<Bitmap>?,
            source: DataSource?,
            isFirstResource: Boolean,
    ): Boolean {
        Statistics.stat("e#avatar_load_success", emptyMap())
        return false
    }
}
