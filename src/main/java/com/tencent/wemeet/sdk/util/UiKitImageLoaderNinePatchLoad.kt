/*
 * Decodes a bitmap on the IO dispatcher using the caller's BitmapFactory options. It reads from
 * the app's assets when the path is an asset path and from the file system otherwise.
 */
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UiKitImageLoaderNinePatchLoad(
  private val path: String,
  private val context: Context,
  private val options: BitmapFactory.Options
) {
  suspend fun load(): Bitmap? =
      withContext(Dispatchers.IO) {
        if (FileUtils.isAssetPath(path)) {
          // use closes the asset stream after decoding, including when decoding throws.
          context.assets.open(FileUtils.toAssetPath(path)).use { stream ->
            BitmapFactory.decodeStream(
                stream,
                null,
                options,
            )
          }
        } else {
          // decodeFile returns null when the file cannot be decoded.
          BitmapFactory.decodeFile(path, options)
        }
      }
}
