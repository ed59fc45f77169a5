package com.tencent.wemeet.sdk.uikit.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.IdRes

/**
 * A popup bubble whose arrow view points at the centre of its anchor; it sits above the anchor
 * for Gravity.TOP and below it for Gravity.BOTTOM.
 */
open class BubblePopupWindow(val context: Context) : PopupWindow(context) {
    protected var arrowView: View? = null
    private var offsetX = 0
    private var offsetY = 0
    private var anchoredX = 0
    private var anchoredY = 0

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setContentView(contentView: View, @IdRes arrowViewId: Int) {
        super.setContentView(contentView)
        arrowView = contentView.findViewById(arrowViewId)
        onBindContentView(contentView, arrowViewId)
    }

    protected open fun onBindContentView(contentView: View, resourceID: Int) {}

    protected open fun onAnchorLayout(anchorView: View, gravity: Int) {}

    /** An offset added to where show() puts the bubble; moves it at once when it is showing. */
    fun setPosition(x: Int, y: Int) {
        offsetX = x
        offsetY = y
        if (isShowing) update(anchoredX + x, anchoredY + y, -1, -1)
    }

    fun updateBounds(x: Int, y: Int, width: Int, height: Int) {
        update(x, y, width, height)
    }

    fun setWindowAnimation(animationResId: Int) {
        animationStyle = animationResId
    }

    /** Shows the bubble at its content's measured size. */
    fun show(anchorView: View, gravity: Int) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        show(anchorView, gravity, contentView.measuredWidth, contentView.measuredHeight)
    }

    /**
     * Shows the bubble centred on [anchorView], [height] tall above it (TOP) or below it (BOTTOM);
     * a [width] of 0 takes the content's measured width.
     */
    fun show(anchorView: View, gravity: Int, width: Int, height: Int) {
        val content = contentView
        val w = if (width > 0) width else content.measuredWidth
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val anchorCenter = location[0] + anchorView.width / 2
        val x = (anchorCenter - w / 2).coerceAtLeast(0)
        val y = if (gravity == Gravity.BOTTOM) location[1] + anchorView.height else location[1] - height
        arrowView?.let { arrow ->
            (arrow.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = anchorCenter - x - arrow.measuredWidth / 2
                arrow.requestLayout()
            }
        }
        anchoredX = x
        anchoredY = y
        if (isShowing) {
            update(x + offsetX, y + offsetY, -1, -1)
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x + offsetX, y + offsetY)
        }
        onAnchorLayout(anchorView, gravity)
    }
}
