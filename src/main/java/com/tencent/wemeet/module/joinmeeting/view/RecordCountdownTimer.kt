package com.tencent.wemeet.module.joinmeeting.view

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the warm-up picture of [playerView]'s image mode and keeps its aspect ratio, by which the
 * full-screen button tells a portrait picture from a landscape one.
 */
class RecordCountdownTimer(private val playerView: WarmUpTXVodPlayerView, imageView: ImageView) :
    BitmapImageViewTarget(imageView) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        playerView.mAspectRatio = resource.width / resource.height.toFloat()
    }
}
