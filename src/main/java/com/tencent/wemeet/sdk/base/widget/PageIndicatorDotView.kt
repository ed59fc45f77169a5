package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * A row of dots, one a page, the current page's dot drawn apart. With a dot limit set, longer
 * runs of pages share the dots and the current page keeps the last one once past them.
 */
class PageIndicatorDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var currentPageDrawable = 0
    private var otherPageDrawable = 0

    // 0 means no limit.
    private var maxDots = 0

    var pageCount = 0
        private set
    var currentPage = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setCurrentPageDrawable(resId: Int) {
        currentPageDrawable = resId
        refresh()
    }

    fun setOtherPageDrawable(resId: Int) {
        otherPageDrawable = resId
        refresh()
    }

    /**
     * Reads the dot limit ("max_page_point_count") that the view model sends.
     */
    fun setIndicatorInfo(info: Variant.Map) {
        if (info.has("max_page_point_count")) {
            maxDots = info.getInt("max_page_point_count")
            refresh()
        }
    }

    /**
     * Zero pages shows no dots.
     */
    fun setPages(count: Int, current: Int) {
        pageCount = count
        currentPage = current
        refresh()
    }

    fun setPageChangeState(state: PageChangeState) {
        setPages(state.pageCount, state.currentPage)
    }

    fun dotCount(): Int = if (maxDots > 0) minOf(pageCount, maxDots) else pageCount

    fun currentDot(): Int = currentPage.coerceIn(0, (dotCount() - 1).coerceAtLeast(0))

    private fun refresh() {
        val dots = dotCount()
        while (childCount > dots) {
            removeViewAt(childCount - 1)
        }
        while (childCount < dots) {
            addView(ImageView(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        val current = currentDot()
        for (i in 0 until childCount) {
            val dot = getChildAt(i) as ImageView
            val res = if (i == current) currentPageDrawable else otherPageDrawable
            if (res != 0) dot.setImageResource(res) else dot.setImageDrawable(null)
            dot.isSelected = i == current
        }
        visibility = if (dots > 0) VISIBLE else GONE
    }
}
