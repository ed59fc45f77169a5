/*
 * Glide listener for chat message images. It records the load result in the image view's
 * clickAction (1 on success, 2 on failure) and hides the progress indicator. On failure it swaps
 * in a refresh thumbnail with a retry hint. onResourceReady just delegates to the public
 * onImageReady, so both paths share the same success handling.
 */
package com.tencent.wemeet.module.chat.view.main

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImagePreviewLoader

class ChatImageLoadListener(
    private val messageImage: ChatMessageImage,
    private val imageWidth: Int,
    private val imageHeight: Int
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        return onImageReady(resource, model, target, dataSource, isFirstResource)
    }

    // load failed
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // 2: 加载失败
        messageImage.clickAction = 2
        messageImage.setProgress(false)
        messageImage.binding.imageContent.setImageResource(R.drawable.tmsdk_ic_thumb_refresh)
        ImagePreviewLoader.showRetry(messageImage.binding.imageContent)
        // Returning true tells Glide the failure is handled, so the target's own onLoadFailed, and
        // with it any error drawable, is not applied.
        return true
    }

    fun onImageReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // 1: 加载成功
        messageImage.clickAction = 1
        messageImage.setProgress(false)

        // A size is only forced when both dimensions are known. For example, 0 by 480 skips this
        // and the view keeps its layout size.
        if (imageWidth != 0 && imageHeight != 0) {
            ImagePreviewLoader.setImageSize(messageImage.binding.imageContent, imageWidth, imageHeight)
        }

        // Returning false lets Glide go on to deliver the drawable to the target as usual.
        return false
    }
}
