/*
 * Glide target that reports loading state to an optional callback and shows the loaded bitmap in
 * one of two views. onLoadStarted calls onShowLoading, and both onLoadFailed and setResource call
 * onHideLoading. setResource asks MediaUtils.isLongImg whether the bitmap's width and height count
 * as a long image. A long image goes to the SubsamplingScaleImageView with quick scale, zoom and
 * pan enabled. Any other image goes to the plain ImageView, and whichever view is unused is set to
 * GONE.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.ImageViewTarget
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.listener.OnImageCompleteCallback
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.MediaUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.ImageSource
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.ImageViewState
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.SubsamplingScaleImageView

/**
 * GLide加载显示结果回调
 */
class LongImageCallbackTarget(private val img: ImageView, private val picCompleteCallback: OnImageCompleteCallback?, private val longImg: SubsamplingScaleImageView): ImageViewTarget<Bitmap?>(img) {

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        picCompleteCallback?.onShowLoading()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        picCompleteCallback?.onHideLoading()
    }


    override fun setResource(resource: Bitmap?) {
        // The loader is hidden even when the bitmap is null.
        picCompleteCallback?.onHideLoading()
        // With a null bitmap, neither view's visibility or content changes.
        resource?.apply{
            val isLongImg = MediaUtils.isLongImg(width, height)
            longImg.visibility = if (isLongImg) View.VISIBLE else View.GONE
            // Exactly one of the two views ends up visible, so a target reused for a different
            // image never leaves the other view showing.
            img.visibility     = if (!isLongImg) View.VISIBLE else View.GONE
            if (isLongImg) {//长图
                longImg.setQuickScaleEnabled(true);
                longImg.isZoomEnabled = true;
                longImg.isPanEnabled = true;
                longImg.setDoubleTapZoomDuration(100);
                longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                longImg.setDoubleTapZoomDpi(2);

                // Passes an explicit initial view state with the bitmap: scale 0F, center at (0,
                // 0) and orientation 0.
                longImg.setImage(
                    ImageSource.bitmap(this),
                    ImageViewState(0F, PointF(0F, 0F), 0)
                )
            } else {
                img.setImageBitmap(this)
            }
        }
    }
}
