/*
 * Connects a Glide drawable request to a suspended coroutine. On success it resumes the coroutine
 * with the drawable. On failure it clears the target and resumes the coroutine with an exception.
 * Both callbacks return false, so Glide still passes the outcome on to its target.
 */
package com.tencent.wemeet.nxui.app

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CancellableContinuation

internal class DrawableLoadListener(
        private val continuation: CancellableContinuation<Drawable>,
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
        // If the coroutine is no longer active, resumeContinuation only logs the drawable.
        ImageLoadUtils.resumeContinuation(continuation, resource)
        return false
    }

    override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
    ): Boolean {
        // The clear is posted through ImageLoadUtils rather than run inside this callback.
        target?.let { ImageLoadUtils.clearTarget(glide, it) }
        // When Glide passes no exception, a RuntimeException naming the url and target is raised
        // instead.
        ImageLoadUtils.resumeContinuationWithException(
                continuation,
                e ?: RuntimeException("load $url into $target failed")
        )
        return false
    }

}
