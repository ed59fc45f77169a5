/*
 * Implements ImageLoader on Glide, turning a URL and an ImageViewTarget2, which supplies the
 * ImageView and a placeholder, into a Glide request. Each entry point first checks
 * ActivityLauncher.isContextAlive and skips the load otherwise, since Glide.with rejects a
 * destroyed Activity. Plain loads go straight into the ImageView. Avatar and circular loads decode
 * to a Bitmap and go through custom targets. Only circular loads with override set report their
 * outcomes through AvatarLoadListener.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.sdk.base.widget.AvatarConfig

object GlideImageLoader : ImageLoader {
    /**
     * Both properties return the object itself, and instance is exposed as a static for Java
     * callers.
     */
    @JvmStatic val instance: GlideImageLoader get() = this
    val imageLoader: GlideImageLoader get() = this

    /**
     * Decodes to a Bitmap and hands it, together with override, to AvatarImageTarget instead of
     * loading into the ImageView directly.
     */
    private fun loadWithSkipCache(
            globalContext: Context,
            url: String,
            imageTarget: ImageViewTarget2,
            skipDiskCache: Boolean,
            override: Boolean,
    ) {
        if (!ActivityLauncher.isContextAlive(globalContext)) return
        // 获取bitmap，使用skipMemoryCache和AvatarImageTarget
        Glide.with(globalContext)
                .asBitmap()
                .load(url)
                .skipMemoryCache(skipDiskCache)
                .placeholder(imageTarget.placeHolder)
                .into(
                        AvatarImageTarget(
                                globalContext,
                                override,
                                imageTarget.imageView
                        )
                )
    }

    override fun loadImage(
            context: Context,
            url: String,
            imageTarget: ImageViewTarget2,
            useSkipCache: Boolean,
            skipDiskCache: Boolean,
            override: Boolean,
    ) {
        if (!ActivityLauncher.isContextAlive(context)) return
        if (useSkipCache) {
            loadWithSkipCache(context, url, imageTarget, skipDiskCache, override)
        } else {
            // Without useSkipCache, Glide's default caching applies and no placeholder is set;
            // skipDiskCache and override go unused on this path.
            Glide.with(context).load(url).into(imageTarget.imageView)
        }
    }

    override fun loadCircularImage(
            context: Context,
            url: String,
            imageTarget: ImageViewTarget2,
            override: Boolean,
            skipDiskCache: Boolean,
            circularImageConfig: AvatarConfig
    ) {
        if (!ActivityLauncher.isContextAlive(context)) return
        var request = Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(skipDiskCache)
                .placeholder(imageTarget.placeHolder)
        if (override) {
            // SIZE_ORIGINAL decodes at the source's full resolution rather than at the view's
            // size.
            request = request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            // Only these override loads get an AvatarLoadListener, so plain circular loads send no
            // statistics.
            addLoadListener(request)
        }
        request.into(
                CircularImageTarget(
                        context, circularImageConfig, imageTarget.imageView
                )
        )
    }

    private fun addLoadListener(request: RequestBuilder<Bitmap>) {
        request.listener(AvatarLoadListener())
    }

    fun loadGif(context: Context, url: String, imageTarget: ImageViewTarget2) {
        if (!ActivityLauncher.isContextAlive(context)) return
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageTarget.imageView)
    }

    /**
     * Alias of loadImageWithPlaceholder.
     */
    fun load(context: Context, url: String, imageTarget: ImageViewTarget2) = loadImageWithPlaceholder(context, url, imageTarget)

    fun loadImageWithPlaceholder(context: Context, url: String, imageTarget: ImageViewTarget2) {
        if (!ActivityLauncher.isContextAlive(context)) return
        Glide.with(context)
                .load(url)
                .placeholder(imageTarget.placeHolder)
                .into(imageTarget.imageView)
    }

    fun loadRoundedImage(context: Context, url: String, imageTarget: ImageViewTarget2, corner: GranularRoundedCorners) {
        if (!ActivityLauncher.isContextAlive(context)) return
        // CenterCrop runs first, so the corner radii are applied to the cropped bounds.
        val transformation = MultiTransformation(CenterCrop(), corner)
        Glide.with(context)
                .load(url)
                .placeholder(imageTarget.placeHolder)
                .transform(transformation)
                .into(imageTarget.imageView)
    }

}
