package com.tencent.wemeet.nxui.widget

import com.tencent.wemeet.nxui.NXView
import com.tencent.wemeet.nxui.foundation.NXImage
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.setDrawable(
  view: NXView<NXImageView>,
  imageView: NXImageView,
  image: Variant
) {
  NXImage.setImage(
    imageView,
    image
  )

  // Throws CancellationException if the scope was cancelled, so a cancelled binding never captures
  // the view.
  ensureActive()
  view.captureView()
}
