/*
 * Handles the outcome of a Glide load of a chat image thumbnail into a MaskImageView. The
 * container is hidden whether the load succeeds or fails. On success the view is sized from the
 * ImageInfo thumbnail dimensions and made clickable, so a click opens the image through the
 * ImageHolder. On failure a damaged-thumbnail icon, at its own size, replaces the image.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.chat.view.im.ImageInfo
import com.tencent.wemeet.module.chat.view.im.MaskImageView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.im.ImagePreviewLoader

/**
 * 图片加载完成回调处理
 */
class ChatImageLoadListener(
    private val imageContainer: LinearLayout,
    private val imageView: MaskImageView,
    private val imageInfo: ImageInfo,
    private val imageClickHandler: ChatRecordListView.ImageHolder
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        imageContainer.visibility = View.GONE
        ImagePreviewLoader.applyImageSize(imageView, imageInfo.thumbWidth, imageInfo.thumbHeight)
        // The click handler is installed only after a successful load, so a damaged thumbnail does
        // not open a preview.
        imageView.setOnClickListener { view -> onImageClick(imageClickHandler, imageInfo, view) }
        // Returning false lets Glide go on to set the drawable on the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        imageContainer.visibility = View.GONE
        imageView.setImageResource(R.drawable.tmsdk_ic_thumb_damaged)
        ImagePreviewLoader.applyDamagedSize(imageView)
        // Returning true tells Glide the failure was handled, so it does not put its own error
        // drawable over the damaged icon.
        return true
    }

    private fun onImageClick(
        holder: ChatRecordListView.ImageHolder,
        imageInfo: ImageInfo,
        view: View
    ) {
        holder.openImage(imageInfo)
    }
}
