/*
 * Glide target for avatars: each loaded bitmap becomes a BorderedCircleBitmapDrawable styled from
 * the AvatarConfig and set on the view. Nothing happens when the context is a finishing or
 * destroyed activity.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.tencent.wemeet.sdk.base.widget.AvatarConfig
import com.tencent.wemeet.sdk.base.widget.wheel.BorderedCircleBitmapDrawable

/**
 * Shows a loaded bitmap cut to a circle, ringed as the config says.
 */
class CircularImageTarget(
    private val context: Context,
    private val config: AvatarConfig,
    view: ImageView
) : BitmapImageViewTarget(view) {

    override fun setResource(resource: Bitmap?) {
        if (!ActivityLauncher.isContextAlive(context)) return
        val drawable = BorderedCircleBitmapDrawable(context.resources, resource, config.hasBorder())
        // Width and colour are applied only when the config has a border of non-zero width;
        // otherwise the drawable keeps its own.
        if (config.hasBorder() && config.borderWidth != 0f) {
            drawable.setBorderWidth(config.borderWidth)
            drawable.setBorderColor(ContextCompat.getColor(context, config.borderColor))
        }
        view.setImageDrawable(drawable)
    }
}
