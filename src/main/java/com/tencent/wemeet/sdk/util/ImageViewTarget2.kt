package com.tencent.wemeet.sdk.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Where a loaded image goes, and the drawable shown until it arrives (0 for none).
 */
open class ImageViewTarget2(val imageView: ImageView, @DrawableRes val placeHolder: Int = 0) {
    /** Glide's target for this image view. */
    fun createTarget(): DrawableImageViewTarget = DrawableImageViewTarget(imageView)
}
