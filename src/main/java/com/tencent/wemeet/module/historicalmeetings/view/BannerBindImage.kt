/*
 * Loads an image file into a banner holder and shows it scaled to the banner's width; the scaling
 * runs in a pre-draw listener stored on the holder, so each bind swaps out the previous one.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.graphics.BitmapFactory
import android.view.ViewTreeObserver
import com.tencent.wemeet.sdk.util.BitmapCaptureUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible

internal suspend fun bindBannerImage(
    imagePath: String,
    holder: HistoryMeetingInfoView.ViewHolderOperateBanner
) {
    val bitmap = BitmapCaptureUtil.loadBitmap(imagePath, BitmapFactory.Options())
    bitmap?.run {
        // A null or zero-sized bitmap leaves the banner untouched; the width is later used as a
        // divisor.
        if (width == 0 || height == 0) {
            return
        }
        // Drops a listener left by an earlier bind so that two listeners never scale the same
        // banner.
        holder.imagePreDrawListener?.run {
            holder.binding.banner.viewTreeObserver.removeOnPreDrawListener(this)
            holder.imagePreDrawListener = null
        }

        // Scales the bitmap to the banner's measured width before it is drawn.
        holder.imagePreDrawListener = ViewTreeObserver.OnPreDrawListener {
            val bannerWidth = holder.binding.banner.measuredWidth
            // Until the banner is measured, the listener stays registered and tries again on the
            // next pre-draw.
            if (bannerWidth > 0) {
                // For example, a 1080px banner and a 540px bitmap give a scale of 2.0.
                val scale = bannerWidth.toFloat() / width
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "banner bitmap.width:${bitmap.width} scale:$scale bannerWidth:$bannerWidth",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                holder.binding.banner.setImageBitmap(
                    BitmapCaptureUtil.scaleBitmap(bitmap, scale)
                )
                holder.binding.banner.viewTreeObserver.removeOnPreDrawListener(
                    holder.imagePreDrawListener
                )
            }
            true
        }
        holder.binding.banner.viewTreeObserver.addOnPreDrawListener(holder.imagePreDrawListener)

        holder.binding.banner.visible = true
    }
}
