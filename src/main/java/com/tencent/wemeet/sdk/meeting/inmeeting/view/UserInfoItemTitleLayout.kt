/*
 * A ViewGroup that arranges its first four children in one vertically centred row: a leading view,
 * a title TextView, a subtitle TextView and a multi-device indicator. onMeasure records each
 * child's natural width in a MeasuredChild. When the children overflow, performMeasure shrinks
 * them in a fixed order: the leading view to 120dp, then the subtitle, then the title, then the
 * indicator collapsed to its icon and finally dropped. Only children whose width changed are
 * measured again at exact size. onLayout places the visible, non-zero-width children left to right
 * with their margins.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.setVisible
import kotlin.math.roundToInt

class UserInfoItemTitleLayout : ViewGroup {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each child starts after the previous child's end margin plus its own start margin. Children
     * that are GONE or were squeezed to zero width are skipped, margins included.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var offset = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE || child.measuredWidth == 0) continue
            val childMarginParams = getChildMarginParams(i)
            val childLeft = offset + (childMarginParams?.marginStart ?: 0)
            // Example: height 48, child 20, paddingTop 4, paddingBottom 4 gives top 4 + 10 = 14.
            val childTop = paddingTop + (height - paddingTop - paddingBottom - child.measuredHeight) / 2
            val childRight = childLeft + child.measuredWidth
            val childBottom = childTop + child.measuredHeight
            child.layout(childLeft, childTop, childRight, childBottom)
            offset = childLeft + child.measuredWidth + getMarginEndOf(child)
        }
    }

    /**
     * All three generators produce MarginLayoutParams, which the margin helpers below cast to.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Expects at least four children, with the second and third being TextViews.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val leading = getChildAt(0)
        val title = getChildAt(1) as TextView
        val subtitle = getChildAt(2) as TextView
        // Expanded before the natural measure, so the indicator's width includes its count text.
        val multiDeviceView = getChildAt(3).also { setMultiDeviceViewExpanded(it, true) }

        val measuredLeadingChild = measureChild(leading, heightMeasureSpec)
        val measuredTitle = measureChild(title, heightMeasureSpec)
        val measuredSubtitle = measureChild(subtitle, heightMeasureSpec)
        val measuredMultiDeviceIndicator = measureChild(multiDeviceView, heightMeasureSpec)

        performMeasure(
            widthMeasureSpec,
            heightMeasureSpec,
            measuredLeadingChild,
            measuredTitle,
            measuredSubtitle,
            measuredMultiDeviceIndicator
        )

        // Only children whose width performMeasure changed are measured again, now at exact width
        // and height.
        listOf(
            measuredLeadingChild,
            measuredTitle,
            measuredSubtitle,
            measuredMultiDeviceIndicator
        ).forEach { it.remeasureIfNeeded() }

        // Zero-width children had their height zeroed too, so they do not raise the row height.
        // This height is used only when the parent does not fix the height exactly.
        val resultingHeight = listOf(
            measuredLeadingChild,
            measuredTitle,
            measuredSubtitle,
            measuredMultiDeviceIndicator
        ).maxOf { it.height }

        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                MeasureSpec.getSize(heightMeasureSpec) else resultingHeight
        )
    }

    private fun performMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        measuredLeadingChild: MeasuredChild<View>,
        measuredTitle: MeasuredChild<TextView>,
        measuredSubtitle: MeasuredChild<TextView>,
        measuredMultiDeviceIndicator: MeasuredChild<View>
    ) {
        val totalWidth = {
            measuredLeadingChild.occupiedWidth + measuredTitle.occupiedWidth +
                measuredSubtitle.occupiedWidth + measuredMultiDeviceIndicator.occupiedWidth
        }

        setMultiDeviceViewExpanded(measuredMultiDeviceIndicator.view, true)
        val availableSpace = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        if (totalWidth() <= availableSpace) {
            return
        }

        // Example, taking 120dp as 360px: available 700, leading 500, title 100, subtitle 80 and
        // indicator 60 total 740, which overflows. leadingSpace is 460, and both 500 and 460
        // exceed 360, so the leading view gets 460 and the row fits.
        val leadingSpace = availableSpace - measuredTitle.occupiedWidth -
                measuredSubtitle.occupiedWidth - measuredMultiDeviceIndicator.occupiedWidth
        if (measuredLeadingChild.occupiedWidth > DimenUtil.dpToPx(120) && leadingSpace > DimenUtil.dpToPx(120)) {
            measuredLeadingChild.allocateWidth(leadingSpace)
            return
        }
        // Otherwise the leading view keeps at most 120dp. With 600 available in the example above,
        // it is capped at 360, leaving 600 - 360 - 100 - 60 = 80 for the subtitle.
        measuredLeadingChild.allocateWidth(measuredLeadingChild.occupiedWidth.coerceAtMost(DimenUtil.dpToPx(120)))

        if (measuredSubtitle.occupiedWidth > 0) {
            val newSubtitleSpace =
                availableSpace - measuredLeadingChild.occupiedWidth - measuredTitle.occupiedWidth - measuredMultiDeviceIndicator.occupiedWidth
            // The subtitle is kept only if its slot is wider than its first character plus an
            // ellipsis. Otherwise it is hidden, and the title is tried next unless the row already
            // fits.
            if (newSubtitleSpace > measuredSubtitle.measureTextWidth(measuredSubtitle.textOf.take(1) + "…")) {
                measuredSubtitle.allocateWidth(newSubtitleSpace)
                return
            } else {
                measuredSubtitle.allocateWidth(0)
                if (totalWidth() <= availableSpace) {
                    return
                }

            }
        }

        if (measuredTitle.occupiedWidth > 0) {
            val newTitleSpace =
                availableSpace - measuredLeadingChild.occupiedWidth - measuredSubtitle.occupiedWidth - measuredMultiDeviceIndicator.occupiedWidth
            // Same rule for the title, with the subtitle's width already settled.
            if (newTitleSpace > measuredTitle.measureTextWidth(measuredTitle.textOf.take(1) + "…")) {
                measuredTitle.allocateWidth(newTitleSpace)
                return
            } else {
                measuredTitle.allocateWidth(0)
                if (totalWidth() <= availableSpace) {
                    return
                }
            }
        }
        // At this point the title and subtitle both occupy zero width. The leading view therefore
        // takes everything beside the full indicator, provided that is at least 22dp.
        val newMultiDeviceSpace = availableSpace - measuredMultiDeviceIndicator.occupiedWidth
        if (newMultiDeviceSpace >= DimenUtil.dpToPx(22)) {
            measuredLeadingChild.allocateWidth(newMultiDeviceSpace)
            return
        }

        // Collapses the indicator to its icon and measures it again at natural width.
        // measureWithin clears the remeasure flag because it has just measured the view.
        setMultiDeviceViewExpanded(measuredMultiDeviceIndicator.view, false)
        measuredMultiDeviceIndicator.measureWithin(heightMeasureSpec)
        val secondaryMultiDeviceSpace = availableSpace - measuredMultiDeviceIndicator.occupiedWidth
        if (secondaryMultiDeviceSpace >= DimenUtil.dpToPx(22)) {
            measuredLeadingChild.allocateWidth(secondaryMultiDeviceSpace)
            return
        }
        // Last resort: drop the indicator and give the leading view the whole row.
        measuredMultiDeviceIndicator.allocateWidth(0)
        measuredLeadingChild.allocateWidth(availableSpace)
    }

    /** The multi-device indicator shows its count text when expanded and only its icon when not. */
    private fun setMultiDeviceViewExpanded(view: View, expanded: Boolean) {
        view.findViewById<View>(R.id.multiDeviceTextView)?.setVisible(expanded)
    }

    private fun getChildMarginParams(i: Int) = getMarginParams(getChildAt(i))
    private fun getMarginParams(view: View?) = view?.layoutParams as MarginLayoutParams?
    private fun getMarginStartOf(view: View) = getMarginParams(view)?.marginStart ?: 0
    private fun getMarginEndOf(view: View) = getMarginParams(view)?.marginEnd ?: 0

    /**
     * Uses the TextView's own paint, so the ellipsis threshold matches the font it draws with.
     */
    private fun MeasuredChild<TextView>.measureTextWidth(s: String) =
        view.paint.measureText(s).roundToInt()

    private val MeasuredChild<TextView>.textOf get() = view.text.toString()

    /**
     * Measures at natural width, with the height limited by the parent spec less vertical padding.
     * INVISIBLE and GONE children are recorded as zero without being measured.
     */
    private fun <V : View> measureChild(view: V, heightMeasureSpec: Int): MeasuredChild<V> {
        if (view.visibility != VISIBLE) return MeasuredChild(view, 0, 0, 0)

        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            getChildMeasureSpec(
                heightMeasureSpec,
                paddingTop + paddingBottom,
                view.layoutParams.height
            )
        )
        return MeasuredChild(
            view,
            view.measuredWidth,
            getMarginStartOf(view) + getMarginEndOf(view),
            view.measuredHeight
        )
    }

    /**
     * Inner, so it can use the parent's padding and getChildMeasureSpec. It holds the width and
     * height a child will be given, apart from the child's own measured size, until
     * remeasureIfNeeded applies them.
     */
    private inner class MeasuredChild<out V : View>(
        val view: V,
        intrinsicWidth: Int,
        private val margins: Int,
        var height: Int,
        private var remeasureNeeded: Boolean = false
    ) {
        /**
         * Any assignment marks the child for remeasuring. Assigning 0 also zeroes the height, so a
         * hidden child adds nothing to the row height.
         */
        var width = intrinsicWidth
            set(value) {
                field = value
                remeasureNeeded = true
                if (value == 0) {
                    height = 0
                }
            }

        fun remeasureIfNeeded() {
            if (remeasureNeeded) {
                view.measure(
                    MeasureSpec.makeMeasureSpec(
                        width,
                        MeasureSpec.EXACTLY
                    ), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                )
                remeasureNeeded = false
            }
        }

        /**
         * Resets width and height to the child's natural size, then clears the flag the width
         * setter just raised, since the view is already measured.
         */
        fun measureWithin(widthMeasureSpec: Int) {
            val wSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            val hSpec = getChildMeasureSpec(
                widthMeasureSpec,
                paddingTop + paddingBottom,
                view.layoutParams.height
            )
            view.measure(wSpec, hSpec)
            width = view.measuredWidth
            height = view.measuredHeight
            remeasureNeeded = false
        }

        /**
         * Margins count only while the child has width: width 50 with 8 of margins occupies 58,
         * but width 0 occupies 0.
         */
        val occupiedWidth get() = if (width == 0) 0 else width + margins

        /**
         * Takes a total slot that includes margins: allocateWidth(80) with 8 of margins gives
         * width 72, and a slot smaller than the margins gives 0.
         */
        fun allocateWidth(w: Int) {
            width = (w - margins).coerceAtLeast(0)
        }
    }
}
