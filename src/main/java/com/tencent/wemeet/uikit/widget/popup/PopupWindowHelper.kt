package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tencent.wemeet.uikit.uiutil.PopupWindowHolder

/**
 * Shows a content view in a PopupWindow above or below an anchor, with its arrow under the
 * anchor's centre and the window kept inside the screen.
 */
class PopupWindowHelper(
    private val context: Context,
    private val contentView: View,
    private val arrowView: View,
    focusable: Boolean,
    private val outsideTouchable: () -> Boolean
) : PopupWindowHolder {
    private val popupWindow = PopupWindow(
        contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        focusable
    )

    private var arrowEdgeMargin = 0
    private var anchorGap = 0
    private var arrowOverlap = 0
    private var arrowSize = 0
    private var screenPaddingStart = 0
    private var screenPaddingEnd = 0
    private var marginStart = 0
    private var marginEnd = 0

    private var anchor: View? = null
    private var gravity = Gravity.TOP
    private var xOffset = 0
    private var yOffset = 0

    /**
     * Sizes in px: the arrow keeps arrowEdgeMargin from the content's edges, the window keeps
     * anchorGap from the anchor (less arrowOverlap), and screenPadding plus margin from the
     * screen's sides.
     */
    fun configure(
        arrowEdgeMargin: Int,
        anchorGap: Int,
        arrowOverlap: Int,
        arrowSize: Int,
        screenPaddingStart: Int,
        screenPaddingEnd: Int,
        marginStart: Int,
        marginEnd: Int,
        elevation: Int
    ) {
        this.arrowEdgeMargin = arrowEdgeMargin
        this.anchorGap = anchorGap
        this.arrowOverlap = arrowOverlap
        this.arrowSize = arrowSize
        this.screenPaddingStart = screenPaddingStart
        this.screenPaddingEnd = screenPaddingEnd
        this.marginStart = marginStart
        this.marginEnd = marginEnd
        popupWindow.elevation = elevation.toFloat()
    }

    fun setOutsideTouchable(touchable: Boolean) {
        popupWindow.isOutsideTouchable = touchable
    }

    override fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        popupWindow.setOnDismissListener(listener)
    }

    fun isShowing(): Boolean = popupWindow.isShowing

    /**
     * gravity TOP puts the window above the anchor, BOTTOM below it.
     */
    fun show(anchor: View, gravity: Int, xOffset: Int = 0, yOffset: Int = 0) {
        this.anchor = anchor
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
        popupWindow.isOutsideTouchable = outsideTouchable()
        val (x, y) = position(anchor, gravity).let { (x, y) -> x + xOffset to y + yOffset }
        if (popupWindow.isShowing) {
            popupWindow.update(x, y, -1, -1)
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        }
    }

    /**
     * Places the window again after its content changed.
     */
    fun refresh() {
        val current = anchor ?: return
        if (popupWindow.isShowing) show(current, gravity, xOffset, yOffset)
    }

    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    private fun position(anchor: View, gravity: Int): Pair<Int, Int> {
        val screenWidth = context.resources.displayMetrics.widthPixels
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)

        val minX = screenPaddingStart + marginStart
        val maxX = (screenWidth - screenPaddingEnd - marginEnd - width).coerceAtLeast(minX)
        val x = (anchorRect.centerX() - width / 2).coerceIn(minX, maxX)
        val y = if (gravity == Gravity.BOTTOM) {
            anchorRect.bottom + anchorGap - arrowOverlap
        } else {
            anchorRect.top - height - anchorGap + arrowOverlap
        }
        // The arrow points at the anchor's centre, but stays on the content.
        val arrowX = (anchorRect.centerX() - x - arrowSize / 2)
            .coerceIn(arrowEdgeMargin, (width - arrowSize - arrowEdgeMargin).coerceAtLeast(arrowEdgeMargin))
        arrowView.translationX = arrowX.toFloat() - arrowView.left
        return x to y
    }
}
