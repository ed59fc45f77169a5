/*
 * Glide target that shows a loaded bitmap without any loading callbacks. MediaUtils.isLongImg
 * checks the bitmap's width and height. A long image goes to the SubsamplingScaleImageView with
 * zoom, pan, quick scale and double-tap settings. Any other image goes to the plain ImageView, and
 * the view not used is set to GONE.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.ImageViewTarget
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.tools.MediaUtils
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.ImageSource
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.ImageViewState
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage.SubsamplingScaleImageView

/**
 * GLide加载显示结果回调
 */
class LongImageTarget(private val img: ImageView, private val longImg: SubsamplingScaleImageView): ImageViewTarget<Bitmap?>(img) {

    override fun setResource(resource: Bitmap?) {
        // A null bitmap changes nothing, so both views keep their earlier visibility and content.
        resource?.apply{
            val isLongImg = MediaUtils.isLongImg(width, height)
            longImg.visibility = if (isLongImg) View.VISIBLE else View.GONE
            // The two visibilities are always opposite, so only one view shows at a time.
            img.visibility     = if (!isLongImg) View.VISIBLE else View.GONE
            if (isLongImg) {//长图

                longImg.setQuickScaleEnabled(true);

                longImg.isZoomEnabled = true;

                longImg.isPanEnabled = true;

                longImg.setDoubleTapZoomDuration(100);

                longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);

                longImg.setDoubleTapZoomDpi(2);

                // The state passed with the bitmap has scale 0F, center (0, 0) and orientation 0.
                longImg.setImage(
                    ImageSource.bitmap(this),
                    ImageViewState(0F, PointF(0F, 0F), 0)
                );
            } else {
                img.setImageBitmap(this)
            }

        }
    }
}
