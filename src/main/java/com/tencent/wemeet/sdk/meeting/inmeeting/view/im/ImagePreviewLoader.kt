package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.view.DimenUtil
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Loads chat images into their bubbles and previews and sizes the image views: a picture keeps
 * its aspect ratio with its longer side at most [MAX_SIDE_DP] and its shorter side at least
 * [MIN_SIDE_DP]; placeholders (damaged, retry) are [PLACEHOLDER_DP] square.
 */
object ImagePreviewLoader {
    private const val STATUS_DOWNLOADED = 2
    private const val MAX_SIDE_DP = 160
    private const val MIN_SIDE_DP = 48
    private const val PLACEHOLDER_DP = 96

    /** Download status of a file on this device: nothing to fetch, it is shown at once. */
    val imageSource: Int = STATUS_DOWNLOADED

    fun downloadSucceededStatus(): Int = STATUS_DOWNLOADED

    /** Shows the local file at [path]; with a known size the view takes the bubble size first. */
    fun loadImage(context: Context, imageView: ImageView, path: String, width: Int, height: Int) {
        if (width > 0 && height > 0) {
            setImageSize(imageView, width, height)
        }
        Glide.with(context).load(File(path)).into(imageView)
    }

    fun setImageSize(imageView: ImageView, width: Int, height: Int) {
        val maxSide = DimenUtil.dp2px(MAX_SIDE_DP)
        val minSide = DimenUtil.dp2px(MIN_SIDE_DP)
        val scale = maxSide.toFloat() / max(width, height)
        var w = (width * scale).roundToInt()
        var h = (height * scale).roundToInt()
        // A very long picture keeps its short side readable, its long side still capped.
        if (w < minSide) w = minSide
        if (h < minSide) h = minSide
        resize(imageView, w, h)
    }

    fun applyImageSize(imageView: ImageView, width: Int, height: Int) = setImageSize(imageView, width, height)

    fun applyDamagedSize(imageView: ImageView) = fitPlaceholder(imageView)

    fun fitPlaceholder(imageView: ImageView) {
        val side = DimenUtil.dp2px(PLACEHOLDER_DP)
        resize(imageView, side, side)
    }

    /** The retry icon stands in the placeholder's place. */
    fun showRetry(imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.CENTER
        fitPlaceholder(imageView)
    }

    private fun resize(imageView: ImageView, width: Int, height: Int) {
        val params = imageView.layoutParams ?: return
        if (params.width != width || params.height != height) {
            params.width = width
            params.height = height
            imageView.layoutParams = params
        }
    }
}
