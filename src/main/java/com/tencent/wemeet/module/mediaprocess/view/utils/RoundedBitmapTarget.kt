/*
 * Glide bitmap target that wraps each loaded bitmap in a RoundedBitmapDrawable with an 8-pixel
 * corner radius and puts it in the ImageView.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.request.target.BitmapImageViewTarget

class RoundedBitmapTarget(private val view: ImageView,private val context: Context): BitmapImageViewTarget(view) {

    override fun setResource(resource: Bitmap?) {
        // The context's resources set the drawable's target density, so the bitmap scales to the
        // display.
        RoundedBitmapDrawableFactory.create(context.resources, resource).let {
            it.cornerRadius = 8F
            view.setImageDrawable(it)
        }
    }
}
