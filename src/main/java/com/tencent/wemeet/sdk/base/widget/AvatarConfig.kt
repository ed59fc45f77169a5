package com.tencent.wemeet.sdk.base.widget

import androidx.annotation.ColorRes
import com.tencent.wemeet.sdk.base.widget.wheel.BorderedCircleBitmapDrawable

/**
 * How a round avatar is drawn: with or without a ring, the ring's width in px and its colour.
 */
class AvatarConfig(
    private val withBorder: Boolean,
    borderWidth: Int = 0,
    @ColorRes val borderColor: Int = BorderedCircleBitmapDrawable.getBorderColorRes()
) {
    var borderWidth: Float = borderWidth.toFloat()
        private set

    fun hasBorder(): Boolean = withBorder

    fun updateBorderWidth(width: Float) {
        borderWidth = width
    }
}
