/*
 * Places children in rows that wrap when the next child would pass the width, and records whether
 * more than one row was needed. onMeasure resets the overflow state, measures each visible child
 * under a width cap and sums row widths and heights. If row folding is allowed and a wrap happened
 * after at least one child, it measures the children before that wrap again under a tighter cap.
 * onLayout rebuilds lines and lineHeights from the measured sizes on every pass and places each
 * child with spacing offsets. isOverflowed reports the flag from the latest measure, so it is
 * meaningful only after measuring.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug

/**
 * 多个布局包裹成的流式布局
 */
class ExpandableInfoFlowLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0
) :  android.view.ViewGroup(context, attrs, defStyle){

    private val defaultItemCount = 2
    /**
     * itemGap, verticalSpacing and lineSpacing are derived from this once, at construction.
     * Changing it later has no effect on them.
     */
    private var spacingDp = 4f

    // 存储所有子控件的上下左右距离
    private val horizontalSpacing = DensityUtil.dp2px(4f)      //水平间距
    private val itemGap = DensityUtil.dp2px(spacingDp * 2f)    // 元素间水平间隔, 内容间最小的间隔
    private val verticalSpacing = DensityUtil.dp2px(spacingDp)               //竖直间距
    private val lineSpacing = DensityUtil.dp2px(spacingDp * 2f)              //换行间距

    // 每行的子控件
    private val lines: MutableList<MutableList<View>> = ArrayList()

    // 记录每一行的行高
    private val lineHeights: MutableList<Int> = ArrayList()

    // 每行显示的条目数
    private var mItemCount = 2

    // 是否允许折叠这一行/屏
    private var mAllowRowFold = true

    /**
     * Set in onMeasure when any child wraps. It is cleared again if the total height ends up equal
     * to a single row's height.
     */
    private var overflowed = false

    // 第一行超出的标记位置
    private var firstOverflowIndex = 0
    /**
     * firstOverflowIndex is the child index, counting GONE children, of the first child that
     * started a new row.
     */
    private var firstOverflowFound = false

    // 当前布局需要的宽和高
    private var mHeight = 0
    private var mWidth = 0

    /**
     * Reads item_count and allow_row_fold from XML, keeping the field defaults when an attribute
     * is absent. The typed array is recycled after reading.
     */
    init {
        if (attrs != null) {
            val ta = context?.obtainStyledAttributes(attrs, R.styleable.TMSDKExpandableInfoFlowLayout)
            if (ta != null) {
                mItemCount = ta.getInteger(R.styleable.TMSDKExpandableInfoFlowLayout_item_count, mItemCount)
                mAllowRowFold = ta.getBoolean(R.styleable.TMSDKExpandableInfoFlowLayout_allow_row_fold, mAllowRowFold)
            }
            ta?.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 自己对自己的宽高进行测量
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        mWidth = widthSize
        overflowed = false
        firstOverflowIndex = 0
        firstOverflowFound = false

        // wrap_content的处理
        var width = 0 // 自己测量的宽

        // 叠加行高
        var height = 0 // 记录当前的高度

        // 记录当前行的宽度
        var lineWidth = 0

        // 当前行行高
        var maxHeight = 0
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "mItemCount = " + mItemCount
                    + " childCount = " + childCount
                    + " ; sizeWidth = " + widthSize
                    + "; mAllowRowFold = " + mAllowRowFold,
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            // A lone child may take the full width less horizontalSpacing on each side. Otherwise each child is capped at an equal
            // share minus itemGap. With widthSize 1000, mItemCount 2 and itemGap 24px, the cap is
            // 476. An item_count of 0 makes this divide by zero.
            measureChild(child, MeasureSpec.makeMeasureSpec(if (childCount == 1) (widthSize - horizontalSpacing * 2).coerceAtLeast(0) else widthSize / mItemCount - itemGap, MeasureSpec.AT_MOST), heightMeasureSpec)
            // Each width already includes horizontalSpacing and each height includes lineSpacing,
            // so the row sums below contain the gaps.
            val childWidth = child.measuredWidth + horizontalSpacing
            val childHeight = child.measuredHeight + lineSpacing
            mHeight = childHeight
            logDebug(
                "lineWidth = " + lineWidth
                        + " and childWidth = " + childWidth
                        + " and size = " + widthSize
            )
            // Example: with widthSize 1000 and horizontalSpacing 10px, a row at 600 plus a child
            // of 400 gives 1000 > 990, so the child starts a new row.
            if (lineWidth + childWidth > widthSize - horizontalSpacing) {
                overflowed = true
                if (!firstOverflowFound) {
                    firstOverflowIndex = i
                    firstOverflowFound = true
                }

                // 当前行超过一行时，获取最大的宽度
                width = width.coerceAtLeast(lineWidth)
                // 计算高度
                height += maxHeight
                lineWidth = childWidth
                maxHeight = childHeight
            } else {
                lineWidth += childWidth
                maxHeight = maxHeight.coerceAtLeast(childHeight)
            }
        }
        // The last open row is never closed inside the loop, so its width and height are added
        // here.
        width = lineWidth.coerceAtLeast(width)
        height += maxHeight
        // A firstOverflowIndex of 0 is excluded, because a wrap at the first child means no
        // children were placed before it.
        if (mAllowRowFold && firstOverflowIndex > 0 && firstOverflowFound) {
            val measureSpec =
                widthSize - DensityUtil.dp2px(44f)
            for (i in 0 until firstOverflowIndex) {
                // Example: widthSize 1000, 44dp taken as 132px, firstOverflowIndex 2 and itemGap
                // 24px give a cap of 868 / 2 - 24 = 410 per child. The width and height totals
                // above are not recomputed.
                measureChild(
                    getChildAt(i),
                    MeasureSpec.makeMeasureSpec(
                        (measureSpec) / firstOverflowIndex - itemGap,
                        MeasureSpec.AT_MOST
                    ),
                    heightMeasureSpec
                )
            }
            firstOverflowIndex = 0
            firstOverflowFound = false
        }

        // 未填满一行的情况
        if (height == maxHeight) {
            overflowed = false
        }
        // In EXACTLY mode the given size is reported. In any other mode the summed content size is
        // reported.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else width,  // 宽度
            if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 清空所有的内容
        lines.clear()
        lineHeights.clear()
        val width = width
        var lineWidth = 0
        var lineHeight = 0
        // 存储每一行所有的childView
        var lineViews: MutableList<View> = arrayListOf()
        val count = childCount

        // 遍历所有的childView, 确定高度和宽度
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            val childWidth = child.getMeasuredWidth()
            val childHeight = child.getMeasuredHeight()
            logDebug(
                "lineWidth = " + lineWidth
                        + " and childWidth = " + childWidth
                        + " and size = " + width
            )
            // 换行的逻辑：如果childView的宽度+已有view的宽度>控件的宽度，那么就需要换行
            if (childWidth + lineWidth + horizontalSpacing > width - horizontalSpacing) {
                // 记录当前行的行高，方便后续使用
                lineHeights.add(lineHeight)
                // 记录当前行的views
                lines.add(lineViews)
                // 记录新的行高
                lineHeight = childHeight + lineSpacing
                // 记录新的一行
                lineViews = ArrayList()
                lineWidth = 0
            }
            lineWidth += childWidth + horizontalSpacing
            lineHeight = lineHeight.coerceAtLeast(childHeight + lineSpacing)
            lineViews.add(child)
        }
        // for循环后，最后剩余一个view，因此加上最后一行
        lineHeights.add(lineHeight)
        lines.add(lineViews)

        // 设置childView在viewgroup中的位置
        // 当前子View显示的起点坐标，父布局的坐标
        var curL = paddingLeft
        var curT = paddingTop

        // 遍历所有行
        for (i in lines.indices) {
            // 当前行的所有views
            lineViews = lines[i]
            // 当前行的高度
            lineHeight = lineHeights[i]
            for (j in lineViews.indices) {
                val child = lineViews[j]
                // 判断状况进行布局
                if (child.visibility == GONE) {
                    continue
                }
                // Each child sits horizontalSpacing after the previous child's right edge and
                // verticalSpacing below the top of its row.
                val lc = curL + horizontalSpacing
                val tc = curT + verticalSpacing
                // 进行子view的布局
                child.layout(
                    lc,
                    tc,
                    lc + child.measuredWidth,
                    tc + child.measuredHeight
                )
                // 将左边的距离重新设置，进入下一个view布局
                curL += child.measuredWidth + horizontalSpacing
            }
            // 进入新的一行进行布局, 注意要叠加行高，否则都是一行高度了
            curL = paddingLeft
            // lineHeight already includes lineSpacing, which separates rows vertically.
            curT += lineHeight
        }
    }

    fun isOverflowed(): Boolean {
        return overflowed
    }

    override fun generateLayoutParams(attrs: AttributeSet?): android.view.ViewGroup.LayoutParams? {
        // 生成该ViewGroup中的子View的布局参数，默认的实现是返回LayoutParams
        return MarginLayoutParams(context, attrs)
    }
}
