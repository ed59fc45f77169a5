package com.tencent.wemeet.module.video.view

import com.tencent.wemeet.sdk.util.ViewSize

/** Sizes a video to a widget keeping the video's aspect ratio. */
object AspectRatioHelper {
    /** The largest size of srcWidth:srcHeight that fits in dstWidth x dstHeight, written to [result]. */
    fun fitSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, result: ViewSize) {
        if (dstWidth.toLong() * srcHeight > dstHeight.toLong() * srcWidth) {
            result.height = dstHeight
            result.width = (dstHeight.toLong() * srcWidth / srcHeight).toInt()
        } else {
            result.width = dstWidth
            result.height = (dstWidth.toLong() * srcHeight / srcWidth).toInt()
        }
    }
}
