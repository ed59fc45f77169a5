/*
 * A Glide image-view target that resumes a waiting coroutine with Unit once the drawable has been
 * set on the view.
 */
package com.tencent.wemeet.nxui.app

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation

internal class ContinuationImageTarget(
        view: ImageView,
        private val continuation: CancellableContinuation<Unit>
) : DrawableImageViewTarget(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        handleResource(resource, transition)
    }

    fun handleResource(resource: Drawable, transition: Transition<in Drawable>?) {
        // The base class sets the drawable first, so the coroutine resumes only after the view is
        // showing the image.
        super.onResourceReady(resource, transition)
        ImageLoadUtils.resumeContinuation(continuation, Unit)
    }
}
