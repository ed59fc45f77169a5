package com.tencent.wemeet.sdk.meeting.inmeeting.view.im

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Images of chat records: animated GIFs and the loading and damaged states of a picture.
 */
object ChatImageHelper {
    /** The GIF error code of a GIF that is ready to load. */
    private const val GIF_READY = 0

    fun getGifReadyState(): Int = GIF_READY

    /** Plays the GIF at [source] (a file path or url) in [imageView], sized for [width] x [height] px. */
    fun loadGif(context: Context, imageView: ImageView, source: String, width: Int, height: Int) {
        ImagePreviewLoader.setImageSize(imageView, width, height)
        Glide.with(context).asGif().load(source).into(imageView)
    }

    fun showProgress(loading: View) {
        loading.visibility = View.VISIBLE
    }

    /** The damaged picture keeps the placeholder size. */
    fun showDamaged(imageView: ImageView) {
        ImagePreviewLoader.fitPlaceholder(imageView)
    }
}
