/*
 * An ImageView that picks its scale type during measurement for the FillWidth and FillHeight
 * content modes.
 */
package com.tencent.wemeet.nxui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * NXImageView ImageView进行一次自定义以支持动态缩放填充模式
 */
class NXImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : ImageView(context, attrs) {
  internal var contentScale = ContentScale.None.ordinal

  /**
   * A first measure runs with the current scale type. For FillWidth, when drawable.aspectRatio()
   * is greater than the view's aspectRatio(), it uses FIT_CENTER, otherwise CENTER_CROP;
   * FillHeight does the reverse. Any other mode, or no drawable, returns after the first pass.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val drawable = drawable ?: return
    val currentScaleType = scaleType
    val targetScaleType: ImageView.ScaleType = when (contentScale) {
      ContentScale.FillWidth.ordinal -> {
        if (drawable.aspectRatio() > aspectRatio()) {
          ImageView.ScaleType.FIT_CENTER
        } else {
          ImageView.ScaleType.CENTER_CROP
        }
      }
      ContentScale.FillHeight.ordinal -> {
        if (drawable.aspectRatio() > aspectRatio()) {
          ImageView.ScaleType.CENTER_CROP
        } else {
          ImageView.ScaleType.FIT_CENTER
        }
      }
      else -> return
    }
    // Measures a second time only when the scale type changed, so the final size reflects the new
    // type.
    if (targetScaleType != currentScaleType) {
      scaleType = targetScaleType
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
