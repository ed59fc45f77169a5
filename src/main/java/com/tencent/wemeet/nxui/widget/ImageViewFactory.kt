/*
 * Produces a new NXImageView for the supplied Context on every invoke, acting as a (Context) ->
 * NXImageView function.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context

internal object ImageViewFactory : (Context) -> NXImageView {
  override fun invoke(context: Context): NXImageView = ImageViewFactory.createImageView(context)

  private fun createImageView(context: Context) = NXImageView(context)
}
