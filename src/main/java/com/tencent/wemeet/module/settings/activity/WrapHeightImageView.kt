/*
 * An image view that, when adjustViewBounds is on and its width is bounded, measures at exactly
 * the offered width so the height follows the drawable's aspect ratio. Example: an AT_MOST 1080
 * width with a 540 by 300 drawable gives width 1080 and, with wrap height and no padding, height
 * 600.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * Half behaviour of ImageView wrap_content
 */
@WemeetModule(name = "settings")
class WrapHeightImageView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(
    ctx,
    attrs,
    style
) {

    private fun isFixedWidthMeasure(widthMeasureSpec: Int): Boolean {
        if (!adjustViewBounds) {
            return false
        }
        return MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isFixedWidthMeasure(widthMeasureSpec)) {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


}
