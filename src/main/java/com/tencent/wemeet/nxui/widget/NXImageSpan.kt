/*
 * Loads a drawable from a Variant image, hands it to the AsyncImageSpan holder, and wraps the
 * holder's result in an ImageSpan using the holder's vertical alignment; it returns null when
 * either the load or the holder produces nothing.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.text.style.ImageSpan
import com.tencent.wemeet.nxui.foundation.NXImage
import com.tencent.wemeet.sdk.appcommon.Variant

internal suspend fun imageSpan(
  context: Context,
  image: Variant,
  spanHolder: AsyncImageSpan
): ImageSpan? {
  val drawable = NXImage.loadDrawable(
    context,
    image
  ) ?: return null
  spanHolder.setDrawable(
    drawable
  )?.let {
    return ImageSpan(
      it,
      spanHolder.verticalAlignmentType
    )
  }
  return null
}
