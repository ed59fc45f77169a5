package com.tencent.wemeet.components.webcore

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.ImageEngine

/** The image loader the web core gives the picture picker: Glide. */
object ImageEngineProvider {
    private val engine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }
    }

    fun getImageEngine(): ImageEngine = engine
}
