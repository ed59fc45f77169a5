package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.widget.ImageView
import com.bumptech.glide.request.target.Target
import com.tencent.wemeet.uikit.theme.ThemeManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Loads theme images for the UI kit: decoding runs on the IO dispatcher, the result is set on the
 * main thread. "*.9.png" paths become nine-patch drawables when the bitmap carries a chunk.
 */
class UiKitImageLoader : ThemeManager.ImageLoader {
    private val scope = MainScope()

    override fun load(context: Context, view: ImageView, path: String) {
        scope.launch {
            val drawable = if (path.endsWith(".9.png")) {
                loadNinePatchDrawable(context, path)
            } else {
                // Before layout the view has no size, so the image is loaded at its own size.
                UiKitImageLoaderSingleImageLoad(
                    path, context,
                    view.width.takeIf { it > 0 } ?: Target.SIZE_ORIGINAL,
                    view.height.takeIf { it > 0 } ?: Target.SIZE_ORIGINAL
                ).load()
            }
            view.setImageDrawable(drawable)
        }
    }

    /**
     * Null when the data can't be decoded. A bitmap without a nine-patch chunk (a raw, uncompiled
     * .9.png) is shown as a plain bitmap.
     */
    private suspend fun loadNinePatchDrawable(context: Context, path: String): Drawable? {
        val options = BitmapFactory.Options()
        val bitmap = UiKitImageLoaderNinePatchLoad(path, context, options).load() ?: return null
        val chunk = bitmap.ninePatchChunk
        return if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            NinePatchDrawable(context.resources, bitmap, chunk, Rect(), null)
        } else {
            BitmapDrawable(context.resources, bitmap)
        }
    }
}
