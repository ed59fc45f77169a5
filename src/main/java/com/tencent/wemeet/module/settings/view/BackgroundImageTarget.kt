package com.tencent.wemeet.module.settings.view

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * Shows the personal meeting room's background image; once it is in, the page's card background
 * and icon tints are made again from it, as after the default image.
 */
class BackgroundImageTarget(private val page: PersonalMeetingSettingView2, view: ImageView) : BitmapImageViewTarget(view) {
    override fun setResource(resource: Bitmap?) {
        super.setResource(resource)
        if (resource != null) {
            page.postBizcardBackground()
            page.tintIconsToBackground(page.binding.ivBack, page.binding.ivShare, page.binding.ivUpload)
        }
    }
}
