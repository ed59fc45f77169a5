/*
 * Turns drawable variants into images for an ImageView, or into plain Drawable results. Each
 * variant is a map whose integer type decides how its data entry is read: nothing, a string path,
 * a file path turned into a file URI, a bitmap object, or an SVG that is not supported. Path-based
 * loads go through the ImageLoader installed with setLoader. Until one is set, those loads do
 * nothing or return null. Load failures are logged and swallowed, while coroutine cancellation is
 * rethrown.
 */
package com.tencent.wemeet.nxui.foundation

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.tencent.wemeet.nxui.graphics.NXBitmap
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.util.concurrent.CancellationException

object NXImage {

    interface ImageLoader {
        suspend fun loadInto(imageView: ImageView, path: String)
        suspend fun loadDrawable(context: Context, path: String): Drawable?
    }

    private var loader: ImageLoader? = null

    fun setLoader(loader: ImageLoader) {
        this.loader = loader
    }

    suspend fun setImage(view: ImageView, drawable: Variant) {
        val params = drawable.asMap()
        val type = params.getInt("type")
        when (type) {
            0 -> view.setImageDrawable(null)
            1 -> loadImageInto(view, params.getString("data"))
            2 -> loadImageInto(view, Uri.fromFile(File(params.getString("data"))).toString())
            3 -> loadImageInto(view, params.getString("data"))
            4 -> {
                // A missing bitmap still yields a BitmapDrawable. Filtering is off, so scaling
                // keeps hard pixel edges.
                val bitmap = params.getObject("data") as NXBitmap?
                view.setImageDrawable(BitmapDrawable(view.resources, bitmap?.bitmap).apply {
                    isFilterBitmap = false
                })
            }
            // SVG is only logged, so the view keeps whatever image it already shows.
            5 -> LoggerHolder.log(1, LogTag.DEFAULT.name, "svg is not supported", null,
                "unknown_file", "unknown_method", 0)
            else -> throw IllegalArgumentException("unknown type: $type, drawable = $drawable")
        }
    }

    suspend fun loadDrawable(context: Context, drawable: Variant): Drawable? {
        val params = drawable.asMap()
        val type = params.getInt("type")
        // Unlike setImage, this has no case for bitmap or SVG types, so types 4 and 5 throw here.
        return when (type) {
            0 -> null
            1 -> loadImage(context, params.getString("data"))
            2 -> loadImage(context, Uri.fromFile(File(params.getString("data"))).toString())
            3 -> loadImage(context, params.getString("data"))
            else -> throw IllegalArgumentException("unknown type: $type, drawable = $drawable")
        }
    }

    suspend fun loadImageInto(view: ImageView, path: String) {
        if (path.isEmpty()) {
            view.setImageDrawable(null)
            return
        }
        try {
            loader?.loadInto(view, path)
        } catch (exception: Exception) {
            // Cancellation must propagate so the calling coroutine actually stops. Any other error
            // is only logged.
            if (exception is CancellationException) {
                throw exception
            }
            LoggerHolder.log(3, LogTag.DEFAULT.name, "load $path into view $view error", exception,
                "unknown_file", "unknown_method", 0)
        }
    }

    suspend fun loadImage(context: Context, path: String): Drawable? {
        if (path.isEmpty()) {
            return null
        }
        try {
            return loader?.loadDrawable(context, path)
        } catch (exception: Exception) {
            if (exception is CancellationException) {
                throw exception
            }
            LoggerHolder.log(3, LogTag.DEFAULT.name, "load $path error", exception,
                "unknown_file", "unknown_method", 0)
            return null
        }
    }

}
