/*
 * Glide bitmap target that wraps each loaded bitmap in a RoundedBitmapDrawable with a corner
 * radius of 8 and sets it on the ImageView.
 */
package com.tencent.wemeet.components.webcore

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * 为 glide 的图片设置圆角
 */
class RoundedBitmapTarget(private val imageView: ImageView, private val context: Context) :
    BitmapImageViewTarget(imageView) {
    override fun setResource(resource: Bitmap?) {
        val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
        // The radius is a pixel value passed as 8F with no density scaling.
        roundedBitmapDrawable.cornerRadius = 8F
        imageView.setImageDrawable(roundedBitmapDrawable)
    }
}
