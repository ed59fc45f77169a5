/*
 * Puts images into views with Glide, and keeps one shared instance behind a lazy companion
 * property.
 */
package com.tencent.wemeet.module.mediaprocess.view.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.engine.ImageEngine

/** Loads the picture picker's images with Glide. */
class GlideImageEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        /**
         * Built on the first getInstance call; Kotlin's default lazy mode is synchronized, so all
         * threads get the same instance.
         */
        private val engine: GlideImageEngine by lazy { GlideEngineFactory.createEngine() }

        @JvmStatic
        fun getInstance(): GlideImageEngine = engine
    }
}
