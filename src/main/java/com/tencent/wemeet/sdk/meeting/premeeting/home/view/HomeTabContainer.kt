/*
 * Lays out tab item views in one row and reports taps as child indexes. Measuring widens the
 * container to at least the parent width. Layout gives every child the width of the first child
 * and picks one of two spacing schemes, depending on whether SplitWindowManager treats the
 * activity as compact. Each child gets this container as its click listener when it is added and
 * loses it when removed.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager

@WemeetModule(name = "app")
class HomeTabContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), View.OnClickListener {

    var itemSelectedListener: ItemSelectedListener? = null

    /**
     * Keeps the measured height but never reports a width below the parent's spec size, so the row
     * can spread across it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val minWidth = parentWidth.coerceAtLeast(measuredWidth)
        setMeasuredDimension(minWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Both layout helpers read getChildAt(0), so an empty container has to return before
        // either of them runs.
        if (childCount <= 0) {
            return
        }
        // asActivity is asserted non-null, so this view needs a context backed by an Activity.
        if (SplitWindowManager.isCompactActivity(context.asActivity()!!)) {
            layoutCenter(l, t, r, b)
        } else {
            layoutDefaultWays(l, t, r, b)
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        child?.setOnClickListener(this)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        child?.setOnClickListener(null)
    }

    override fun onClick(v: View?) {
        // The reported index follows child order, which is the order in which the tab items were
        // added.
        val index = indexOfChild(v)
        itemSelectedListener?.onItemSelected(index)
    }

    // 首尾子项贴齐内边距，中间等间距排列
    private fun layoutCenter(
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        val start = paddingLeft
        val contentWidth = r - l - paddingRight
        val paddingTop = paddingTop
        val contentHeight = b - t - paddingBottom
        val relativeLeft = paddingLeft
        val relativeTop = paddingTop
        val itemWidth = getChildAt(0).measuredWidth
        // Example: 400 wide with 20 padding on each side and four 52-wide items. contentWidth is
        // 380, less 20 is 360, less 208 leaves 152, and 152 / 3 is about 50.67. The lefts land at
        // 20, 122, 225 and 328, so the last item ends at 380, flush with the right padding.
        val itemSpace = (contentWidth - relativeLeft - childCount * itemWidth) / (childCount - 1f)
        var offsetStart = start.toFloat()
        repeat(childCount) { index ->
            val view = getChildAt(index)
            if (view != null) {
                val viewLeft = offsetStart.toInt()
                val viewRight = viewLeft + itemWidth
                val viewTop = relativeTop
                val viewBottom = contentHeight
                view.layout(viewLeft, viewTop, viewRight, viewBottom)
                offsetStart += itemWidth + itemSpace
            }
        }
    }

    // 子项之间及两端留出相同间距
    private fun layoutDefaultWays(l: Int, t: Int, r: Int, b: Int) {
        val itemWidth = getChildAt(0).measuredWidth
        // This uses integer math and ignores horizontal padding. Example: (400 - 208) / 5 = 38, so
        // the lefts are 38, 128, 218 and 308.
        val itemSpace = (r - l - childCount * itemWidth) / (childCount + 1)
        val paddingTop = paddingTop
        val contentHeight = b - t - paddingBottom
        var offsetStart = 0f
        repeat(childCount) { index ->
            val view = getChildAt(index)
            if (view != null) {
                val viewLeft = (offsetStart + itemSpace).toInt()
                val viewRight = viewLeft + itemWidth
                val viewTop = paddingTop
                val viewBottom = contentHeight
                view.layout(viewLeft, viewTop, viewRight, viewBottom)
                offsetStart += (itemWidth + itemSpace)
            }
        }
    }

    interface ItemSelectedListener {
        fun onItemSelected(index: Int)
    }
}
