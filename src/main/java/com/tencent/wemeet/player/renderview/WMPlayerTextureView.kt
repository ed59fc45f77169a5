/*
 * A texture view that sizes itself to keep the video's aspect ratio inside whatever measure specs
 * its parent gives. setVideoSize stores the dimensions and requests a layout, and onMeasure then
 * reads them. While either dimension is zero, the view falls back to plain default sizing based on
 * those values.
 */
package com.tencent.wemeet.player.renderview

import android.content.Context
import android.util.AttributeSet
import com.tencent.thumbplayer.core.codec.tmediacodec.hook.THookTextureView

class WMPlayerTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : THookTextureView(context, attrs, defStyleAttr) {

    /**
     * Zero means the size is not known yet, so onMeasure skips the aspect fitting.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        requestLayout()
    }

    // Fits the view to the video's aspect ratio within the given measure specs.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These defaults are kept only when the video size is unknown.
        var width: Int = getDefaultSize(videoWidth, widthMeasureSpec)
        var height: Int = getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize
                height = heightSpecSize
                // Cross-multiplying compares the two aspect ratios without division. For example,
                // a 1920x1080 video in an exact 1000x1000 box gives 1920000 > 1080000, so height =
                // 1000*1080/1920 = 562 and width stays 1000.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize
                // The width is fixed, so the height follows from the ratio and is then capped by
                // an AT_MOST bound, which can leave the ratio inexact.
                height = width * videoHeight / videoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize
                width = height * videoWidth / videoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                }
            } else {
                // Neither side is exact, so the view starts at the video's own size and shrinks to
                // each AT_MOST bound in turn. For example, 1920x1080 with bounds 800x1000 first
                // becomes 1777x1000, then 800x450.
                width = videoWidth
                height = videoHeight
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                    width = height * videoWidth / videoHeight
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                    height = width * videoHeight / videoWidth
                }
            }
        }
        setMeasuredDimension(width, height)
    }

}
