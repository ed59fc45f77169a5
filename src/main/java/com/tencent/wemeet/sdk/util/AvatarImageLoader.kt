package com.tencent.wemeet.sdk.util

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * An avatar's image target that an AvatarView keeps and reuses, with the key (user and url) of the
 * image it currently loads.
 */
class AvatarImageLoader(
    imageView: ImageView,
    @DrawableRes placeHolder: Int,
    private var loadKey: String
) : ImageViewTarget2(imageView, placeHolder) {
    fun setLoadKey(key: String) {
        loadKey = key
    }

    fun getLoadKey(): String = loadKey
}
