package com.tencent.wemeet.sdk.util

import android.content.Context
import com.tencent.wemeet.sdk.base.widget.AvatarConfig

/**
 * Loads an image from a url into a view, plainly or as a round avatar.
 */
interface ImageLoader {
    fun loadImage(
        context: Context,
        url: String,
        imageTarget: ImageViewTarget2,
        useSkipCache: Boolean = false,
        skipDiskCache: Boolean = false,
        override: Boolean = false,
    )

    fun loadCircularImage(
        context: Context,
        url: String,
        imageTarget: ImageViewTarget2,
        override: Boolean,
        skipDiskCache: Boolean,
        circularImageConfig: AvatarConfig
    )
}
