package com.tencent.wemeet.module.member.view.interactive

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * The window of the emoji tip. It shows its content above (Gravity.TOP) or below
 * (Gravity.BOTTOM) the anchor, centred on it; when [shouldInterceptTouch] it takes the touches
 * (and back presses) while shown.
 */
class EmojiPopupWindow(
    context: Context,
    private val content: EmojiPopupView,
    private val arrow: View,
    shouldInterceptTouch: Boolean
) : PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private var marginSpace = 0

    init {
        isFocusable = shouldInterceptTouch
    }

    /** Sizes in px: the gap to the anchor, the bubble's padding and corners, and the arrow's size and place. */
    fun setupStyle(
        marginSpace: Int,
        padding: Int,
        radius: Int,
        arrowWidth: Int,
        arrowHeight: Int,
        arrowPadding: Int,
        arrowGravity: Int,
        arrowMargin: Int
    ) {
        this.marginSpace = marginSpace
        content.binding.contentLayout.setPadding(padding, padding, padding, padding)
        content.binding.contentLayout.background = GradientDrawable().apply { cornerRadius = radius.toFloat() }
        arrow.layoutParams = LinearLayout.LayoutParams(arrowWidth, arrowHeight).apply {
            gravity = arrowGravity
            marginStart = arrowPadding + arrowMargin
            marginEnd = arrowPadding
        }
    }

    fun show(anchor: View, gravity: Int) {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0] + (anchor.width - content.measuredWidth) / 2
        val y = if (gravity == Gravity.TOP) {
            location[1] - content.measuredHeight - marginSpace
        } else {
            location[1] + anchor.height + marginSpace
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }
}
