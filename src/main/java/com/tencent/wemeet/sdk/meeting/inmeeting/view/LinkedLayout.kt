/*
 * Places children in one left-to-right row, skipping GONE ones, and positions each vertically by
 * the gravity attribute. onMeasure works from the last child back to the first, giving each the
 * width left after the children to its right and their margins. The height is the tallest child
 * unless the spec is exact. onLayout then walks from first to last, advancing by each width plus
 * the adjacent margins. The generate methods give children MarginLayoutParams so that the margin
 * helpers can read them.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.base.R

class LinkedLayout : ViewGroup {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // Without attributes, gravity keeps its CENTER_VERTICAL default.
        if (attrs == null) return
        val styleable = context.obtainStyledAttributes(
            attrs,
            R.styleable.TMSDKLinkedLayout,
            defStyle, 0
        )
        // The value is compared whole in onLayout. Only CENTER_VERTICAL, CENTER and BOTTOM are
        // matched, so a combined value such as BOTTOM|END places children at the top.
        gravity = styleable.getInt(R.styleable.TMSDKLinkedLayout_android_gravity, Gravity.CENTER_VERTICAL)
        styleable.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The first child's start margin is applied once here. Later start margins are added as
        // gaps in the loop.
        var left = paddingLeft + (getChildMarginParams(0)?.marginStart ?: 0)
        val childCount = childCount
        (0 until childCount).forEach { index ->
            val child = getChildAt(index)
            if (child.visibility == View.GONE) return@forEach

            val childTop = when (gravity) {
                // For example, height 100, padding 10 and 10, and a child 30 tall give
                // (100-20-30)/2 = 25, so the child's top is 35.
                Gravity.CENTER_VERTICAL, Gravity.CENTER -> (height - paddingTop - paddingBottom - child.measuredHeight) / 2
                Gravity.BOTTOM -> height - paddingTop - paddingBottom - child.measuredHeight
                else -> 0
            }
            child.layout(left, childTop + paddingTop, left + child.measuredWidth, childTop + paddingTop + child.measuredHeight)
            // The gap is this child's end margin plus the next index's start margin, looked up by
            // position. Top and bottom margins are never used.
            left += child.measuredWidth + (getEndMargin(child) + getStartMarginAt(index + 1))
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        var usedWidth = 0
        (childCount - 1 downTo 0).forEach { index ->
            val child = getChildAt(index)
            if (child.visibility == View.GONE) return@forEach

            // Margins are added before measuring, so the child's own margins are reserved from the
            // space it may use. Going from last to first lets the last child claim room first.
            usedWidth += getEndMargin(child) + getStartMargin(child)
            measureChild(child, widthMeasureSpec, usedWidth, heightMeasureSpec, 0)
            usedWidth += child.measuredWidth
            maxHeight = maxHeight.coerceAtLeast(child.measuredHeight)
        }
        // The width comes only from the spec and minimum width, never from the children.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec)
            else maxHeight
        )
    }

    /**
     * usedWidth and padding are subtracted from the available space by getChildMeasureSpec, and lp
     * gives the child's requested size.
     */
    private fun measureChild(
        child: View,
        widthMeasureSpec: Int,
        usedWidth: Int,
        heightMeasureSpec: Int,
        usedHeight: Int
    ) {
        val lp = child.layoutParams
        val childWidthMeasureSpec = getChildMeasureSpec(
            widthMeasureSpec,
            paddingLeft + paddingRight + usedWidth,
            lp.width
        )
        val childHeightMeasureSpec = getChildMeasureSpec(
            heightMeasureSpec,
            paddingTop + paddingBottom + usedHeight,
            lp.height
        )
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    private fun getChildMarginParams(index: Int) = getMarginParams(getChildAt(index))
    /**
     * Children without MarginLayoutParams count as having zero margins.
     */
    private fun getMarginParams(view: View?) = view?.layoutParams as? MarginLayoutParams
    private fun getStartMarginAt(index: Int) = getChildMarginParams(index)?.marginStart ?: 0
    private fun getStartMargin(view: View?) = getMarginParams(view)?.marginStart ?: 0
    private fun getEndMargin(view: View?) = getMarginParams(view)?.marginEnd ?: 0

    /**
     * Set only from the XML attribute in the constructor.
     */
    var gravity: Int = Gravity.CENTER_VERTICAL
        private set
}
