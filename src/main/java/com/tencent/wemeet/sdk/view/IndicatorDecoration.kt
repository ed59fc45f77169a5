/*
 * Reserves space below every item and draws the dots over the list after its items are drawn. The
 * Builder collects sizes, spacing and colours, all defaulting to zero, and build passes them to
 * the private constructor. The decoration reuses two Paint objects and one RectF, which onDrawOver
 * refills for each dot.
 */
package com.tencent.wemeet.sdk.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots under a horizontal pager: one dot a page, the current page's dot wider and in the
 * active colour. [dotSpacing] lies between dots, [bottomMargin] below them, and [bottomReserve]
 * is kept free under the pages for them.
 */
class IndicatorDecoration private constructor(
    private val dotWidth: Int,
    private val selectedDotWidth: Int,
    private val dotSpacing: Int,
    private val bottomMargin: Int,
    private val bottomReserve: Int,
    private val activeColor: Int,
    private val inactiveColor: Int,
    private val borderWidth: Float,
    private val activeBorderColor: Int,
    private val inactiveBorderColor: Int,
) : RecyclerView.ItemDecoration() {

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item gets the same bottom offset, which leaves bottomReserve pixels under each
        // page for the dots to sit in.
        outRect.bottom = bottomReserve
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        // With no adapter, or only one page, no dots are drawn.
        if (count <= 1) return
        // The current page is the first fully visible item. Mid-scroll none may be fully visible
        // (NO_POSITION), so it falls back to the first partly visible item, clamped to 0. It is 0
        // when the layout manager is not a LinearLayoutManager.
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.coerceAtLeast(0) ?: 0
        // This is the row's full width, used to centre it. For example, 4 pages with dotWidth 6,
        // selectedDotWidth 16 and dotSpacing 4 give 16 + 18 + 12 = 46, so on a 360 px list left
        // starts at 157.
        val total = selectedDotWidth + (count - 1) * dotWidth + (count - 1) * dotSpacing
        var left = (parent.width - total) / 2f
        val bottom = (parent.height - bottomMargin).toFloat()
        // Every dot is dotWidth tall, the selected one included; only its width changes.
        val top = bottom - dotWidth
        border.strokeWidth = borderWidth
        for (i in 0 until count) {
            val selected = i == current
            val width = if (selected) selectedDotWidth else dotWidth
            rect.set(left, top, left + width, bottom)
            // The radius is half the unselected width. Unselected dots are therefore circles, and
            // the selected one is a pill with round ends.
            val radius = dotWidth / 2f
            fill.color = if (selected) activeColor else inactiveColor
            c.drawRoundRect(rect, radius, radius, fill)
            // The border is drawn only for a positive width, because a stroke of width 0 would
            // still draw a hairline.
            if (borderWidth > 0f) {
                border.color = if (selected) activeBorderColor else inactiveBorderColor
                c.drawRoundRect(rect, radius, radius, border)
            }
            // left advances by this dot's own width, so the dots after the wider selected one sit
            // further right by the difference.
            left += width + dotSpacing
        }
    }

    class Builder {
        private var dotWidth = 0
        private var selectedDotWidth = 0
        private var dotSpacing = 0
        private var bottomMargin = 0
        private var bottomReserve = 0
        private var activeColor = 0
        private var inactiveColor = 0
        private var borderWidth = 0f
        private var activeBorderColor = 0
        private var inactiveBorderColor = 0

        fun setDotWidth(width: Int) = apply { dotWidth = width }

        fun setSelectedDotWidth(width: Int) = apply { selectedDotWidth = width }

        fun setSpacing(between: Int, bottom: Int, reserve: Int) = apply {
            dotSpacing = between
            bottomMargin = bottom
            bottomReserve = reserve
        }

        fun setColors(active: Int, inactive: Int) = apply {
            activeColor = active
            inactiveColor = inactive
        }

        fun setBorder(width: Float, active: Int, inactive: Int) = apply {
            borderWidth = width
            activeBorderColor = active
            inactiveBorderColor = inactive
        }

        fun build() = IndicatorDecoration(
            dotWidth, selectedDotWidth, dotSpacing, bottomMargin, bottomReserve,
            activeColor, inactiveColor, borderWidth, activeBorderColor, inactiveBorderColor
        )
    }
}
