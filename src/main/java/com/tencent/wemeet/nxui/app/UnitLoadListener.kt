/*
 * A Glide listener for loads into an ImageView that handles failure only: it clears the target and
 * resumes the waiting coroutine with an exception. Success is left to ContinuationImageTarget, so
 * handleResourceReady does nothing and returns false, which lets Glide deliver the drawable to
 * that target.
 */
package com.tencent.wemeet.nxui.app

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CancellableContinuation

internal class UnitLoadListener(
        private val continuation: CancellableContinuation<Unit>,
        private val url: String,
        private val glide: RequestManager
) : RequestListener<Drawable> {
    override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
    ): Boolean {
        return handleResourceReady(resource, model, target, dataSource, isFirstResource)
    }

    fun handleResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
    ): Boolean {
        // The clear is posted rather than run inside this Glide callback.
        target?.let { ImageLoadUtils.clearTarget(glide, it) }
        // When Glide passes no GlideException, a RuntimeException naming the url and target is
        // used.
        ImageLoadUtils.resumeContinuationWithException(
                continuation,
                e ?: RuntimeException("load $url into $target failed")
        )
        // Returning false lets Glide still run the target's own failure handling.
        return false
    }

}
