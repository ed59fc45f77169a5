package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.wemeet.sdk.base.widget.AvatarConfig
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.WeakHashMap

/**
 * The app's image loaders. The launch sets the default one (ImageEngineTask: Glide when the
 * "enable_glide" setting is on, else the platform's decoder).
 */
object ImageLoaderHolder {
    @Volatile
    private var loader: ImageLoader? = null

    fun setLoader(loader: ImageLoader) {
        this.loader = loader
    }

    fun createLoader(type: ImageLoaderType): ImageLoader = when (type) {
        ImageLoaderType.Default -> PlatformImageLoader
        ImageLoaderType.Glide -> GlideImageLoader
    }

    /** Default answers the loader the launch set, the platform's decoder before that. */
    fun getLoader(type: ImageLoaderType): ImageLoader =
        if (type == ImageLoaderType.Default) loader ?: createLoader(type) else createLoader(type)
}

/**
 * Decodes the image with BitmapFactory off the main thread (a url, or a file path) and shows it;
 * the placeholder stays when it can't be read. No cache.
 */
private object PlatformImageLoader : ImageLoader {
    private val scope = MainScope()
    private val jobs = WeakHashMap<ImageView, Job>()

    override fun loadImage(
        context: Context, url: String, imageTarget: ImageViewTarget2,
        useSkipCache: Boolean, skipDiskCache: Boolean, override: Boolean
    ) = load(context, url, imageTarget) { imageTarget.imageView.setImageBitmap(it) }

    override fun loadCircularImage(
        context: Context, url: String, imageTarget: ImageViewTarget2,
        override: Boolean, skipDiskCache: Boolean, circularImageConfig: AvatarConfig
    ) = load(context, url, imageTarget) {
        CircularImageTarget(context, circularImageConfig, imageTarget.imageView).onResourceReady(it, null)
    }

    private fun load(context: Context, url: String, imageTarget: ImageViewTarget2, show: (Bitmap) -> Unit) {
        if (!ActivityLauncher.isContextAlive(context)) return
        jobs[imageTarget.imageView]?.cancel()
        if (imageTarget.placeHolder != 0) imageTarget.imageView.setImageResource(imageTarget.placeHolder)
        jobs[imageTarget.imageView] = scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                if (url.contains("://")) {
                    runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                } else {
                    BitmapFactory.decodeFile(url)
                }
            }
            if (bitmap != null && isActive && ActivityLauncher.isContextAlive(context)) show(bitmap)
        }
    }
}
