/*
 * Loads a drawable through Glide on the IO dispatcher, sized to the given width and height, and
 * caches the decoded resource on disk.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UiKitImageLoaderSingleImageLoad(
  private val path: String,
  private val context: Context,
  private val width: Int,
  private val height: Int
) {
  suspend fun load(): Drawable? =
      withContext(Dispatchers.IO) {
        // get() blocks until Glide finishes, so it runs inside Dispatchers.IO; a failed load
        // throws from get() instead of returning null.
        Glide.with(context)
            .asDrawable()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .load(
                if (FileUtils.isAssetPath(
                        path,
                    )
                ) {
                  // Asset paths go to Glide unchanged, while any other path is turned into an
                  // absolute file path.
                  path
                } else {
                  File(path).absolutePath
                },
            )
            .submit(width, height)
            .get()
      }
}
