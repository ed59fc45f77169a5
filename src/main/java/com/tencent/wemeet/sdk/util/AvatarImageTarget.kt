package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Puts a loaded avatar bitmap into the view; with override the bitmap keeps its source size
 * instead of the view's.
 */
class AvatarImageTarget(
    private val context: Context,
    private val override: Boolean,
    view: ImageView
) : BitmapImageViewTarget(view) {

    override fun getSize(cb: com.bumptech.glide.request.target.SizeReadyCallback) {
        if (override) cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) else super.getSize(cb)
    }

    override fun setResource(resource: Bitmap?) {
        if (!ActivityLauncher.isContextAlive(context)) return
        super.setResource(resource)
    }
}
