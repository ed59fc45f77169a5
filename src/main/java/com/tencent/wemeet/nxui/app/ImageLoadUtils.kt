/*
 * Turns Glide loads into suspending calls: one loads a URL into an ImageView, the other fetches a
 * Drawable. Each call suspends on a cancellable continuation that it hands to a listener or
 * target, which resumes it on success or failure. Cancelling the coroutine clears the Glide
 * request. The resume helpers first check that the continuation is still active, so a late result
 * is logged instead of delivered.
 */
package com.tencent.wemeet.nxui.app

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object ImageLoadUtils {

    suspend fun loadImageInView(glide: RequestManager, url: String, view: ImageView) {
        loadImageInViewImpl(glide, url, view)
    }

    suspend fun loadImage(glide: RequestManager, url: String): Drawable {
        return loadImageImpl(glide, url)
    }

    private suspend fun loadImageInViewImpl(
            glide: RequestManager,
            url: String,
            view: ImageView
    ) {
        suspendCancellableCoroutine<Unit> {
            val isLocal = url.startsWith("file://")
            val canceller = glide
                    .load(url)
                    .run {
                        if (isLocal) {
                            diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.IMMEDIATE)
                        } else {
                            this
                        }
                    }
                    .listener(UnitLoadListener(it, url, glide))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .dontTransform()
                    .dontAnimate()
                    .into(ContinuationImageTarget(view, it))
            // into returns the target, which is cleared if the coroutine is cancelled before a
            // result arrives.
            it.invokeOnCancellation { glide.clear(canceller) }
        }
    }

    private suspend fun loadImageImpl(glide: RequestManager, url: String): Drawable {
        return suspendCancellableCoroutine<Drawable> {
            val isLocal = url.startsWith("file://")
            // submit returns a future target that is not tied to any view; the listener resumes
            // the coroutine with the drawable.
            val future = glide
                    .load(url)
                    .listener(DrawableLoadListener(it, url, glide))
                    .run {
                        if (isLocal) {
                            priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .submit()
                        } else {
                            submit()
                        }
                    }
            it.invokeOnCancellation { glide.clear(future) }
        }
    }

    internal fun <T> resumeContinuation(
            continuation: CancellableContinuation<T>,
            data: T
    ) {
        // A continuation that is already cancelled or resumed is not resumed again; the value is
        // logged at level 4 instead.
        if (continuation.isActive) {
            continuation.resume(data)
        } else {
            LoggerHolder.log(
                    4,
                    LogTag.DEFAULT.name,
                    "continuation is not active: $data",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
            )
        }
    }

    internal fun <T> resumeContinuationWithException(
            continuation: CancellableContinuation<T>,
            e: Throwable
    ) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        } else {
            LoggerHolder.log(
                    4,
                    LogTag.DEFAULT.name,
                    "continuation is not active: $e",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
            )
        }
    }

    /**
     * The clear is posted through AppContextHolder rather than run inside the Glide callback that
     * calls this.
     */
    internal fun clearTarget(glide: RequestManager, target: Target<*>) {
        postClear(glide, target)
    }

    private fun postClear(glide: RequestManager, target: Target<*>) {
        AppContextHolder.post { glide.clear(target) }
    }
}
