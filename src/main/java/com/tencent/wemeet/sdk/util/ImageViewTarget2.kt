package com.tencent.wemeet.sdk.util

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Where a loaded image goes, and the drawable shown until it arrives (0 for none). [loopCount] is
 * how often an animated GIF plays (GifDrawable's count; its own count by default).
 */
open class ImageViewTarget2(
    val imageView: ImageView,
    @DrawableRes val placeHolder: Int = 0,
    val loopCount: Int = GifDrawable.LOOP_INTRINSIC
) {
    /** Glide's target for this image view. */
    fun createTarget(): DrawableImageViewTarget = DrawableImageViewTarget(imageView)

    /**
     * Glide's target for a request of any drawable type: the image is shown once ready, and an
     * animation starts at once, a GIF with [loopCount].
     */
    fun <T : Drawable> toTarget(): Target<T> = object : CustomViewTarget<ImageView, T>(imageView) {
        override fun onResourceReady(resource: T, transition: Transition<in T>?) {
            (resource as? GifDrawable)?.setLoopCount(loopCount)
            view.setImageDrawable(resource)
            (resource as? Animatable)?.start()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    }
}
