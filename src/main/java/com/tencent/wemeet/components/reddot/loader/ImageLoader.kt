package com.tencent.wemeet.components.reddot.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

/** Loads the red dot's image from a local file. */
object ImageLoader {
    /** A width or height of 0 keeps the image's own size. */
    fun load(context: Context, view: ImageView, localPath: String, width: Int, height: Int) {
        val request = Glide.with(context).load(File(localPath))
        if (width > 0 && height > 0) {
            request.override(width, height).into(view)
        } else {
            request.into(view)
        }
    }
}
