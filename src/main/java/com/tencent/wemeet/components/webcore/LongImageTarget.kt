/*
 * Glide target that chooses, for each loaded bitmap, between a plain ImageView and a
 * SubsamplingScaleImageView. It uses the same long-image rule and view setup as ImageLoadingTarget
 * but reports no loading state.
 */
package com.tencent.wemeet.components.webcore

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.MediaUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.ImageSource
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.ImageViewState
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.SubsamplingScaleImageView

class LongImageTarget(
    private val imageView: ImageView,
    private val longImageView: SubsamplingScaleImageView
) : ImageViewTarget<Bitmap>(imageView) {
    /**
     * A null resource does nothing here, so the last image and visibility stay as they were.
     */
    override fun setResource(resource: Bitmap?) {
        // 针对长图平铺展示的特殊处理
        resource?.let {
            val isLongImg = MediaUtils.isLongImg(resource.width, resource.height)
            longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
            imageView.visibility = if (!isLongImg) View.VISIBLE else View.GONE
            // Only the long-image branch sets up quick scale, zoom, pan and double-tap behaviour;
            // the plain ImageView just receives the bitmap.
            if (isLongImg) {
                longImageView.setQuickScaleEnabled(true)
                longImageView.setZoomEnabled(true)
                longImageView.setPanEnabled(true)
                longImageView.setDoubleTapZoomDuration(100)
                longImageView.setMinimumScaleType(2)
                longImageView.setDoubleTapZoomDpi(2)
                longImageView.setImage(
                    ImageSource.bitmap(resource),
                    ImageViewState(0f, PointF(0f, 0f), 0)
                )
            } else {
                imageView.setImageBitmap(resource)
            }
        }

    }
}
