package com.tencent.wemeet.module.chat.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

/**
 * Stacks children from the bottom up: the last child sits at the bottom edge and earlier ones sit
 * above it. Children pushed past the top are removed, and each newly appended child grows in over
 * 250 ms.
 */
@WemeetModule(name = "chat")
open class AutoScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    /**
     * Every child must carry these params, because measure and layout cast to them.
     */
    class LayoutParams(width: Int, height: Int) : MarginLayoutParams(width, height)

    private var lastWidthSpec = 0
    private var lastHeightSpec = 0

    private var needsLayout = true
    private var isAddingView = false
    private var inMeasure = false
    private var inLayout = false
    private val mInMeasureOrLayout: Boolean
        get() = inMeasure || inLayout

    private var lastChild: View? = null
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    var requestMoreHeight: Runnable? = null

    init {
        animator.setDuration(250L)
        animator.addUpdateListener(this)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        needsLayout = true
        // Only a child that ends up last restarts the grow animation. Inserting at an earlier
        // index does not.
        lastChild = getChildAt(getChildCount() - 1)

        if (lastChild === child) {
            animator.cancel()
            animator.start()
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Removals made by our own measure or layout pass must not mark the view dirty again.
        if (!mInMeasureOrLayout) {
            needsLayout = true
        }

        if (lastChild === child) {
            animator.cancel()
        }

        // record the last child...
        lastChild = getChildAt(getChildCount() - 1)
    }

    /**
     * While appending, requestLayout is swallowed. The new child is picked up through needsLayout
     * and the animation.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Remember whether the view is appended at the end.
        isAddingView = index < 0
        super.addView(child, index, params)
        isAddingView = false
    }

    // ------------------------------------
    // ----------State stuff---------------
    // ------------------------------------
    override fun requestLayout() {
        // Layout requests raised inside our own measure or layout pass are dropped, which prevents
        // a request loop.
        if (!mInMeasureOrLayout && !isAddingView) {
            super.requestLayout()
            needsLayout = true
        }
    }

    override fun forceLayout() {
        super.forceLayout()
        needsLayout = true
    }

    // ------------------------------------
    // ----------Sizing stuff--------------
    // ------------------------------------
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMatches = widthMeasureSpec == lastWidthSpec
        // If nothing is dirty and both specs match, the previous measured size is reused without
        // touching children.
        if (needsLayout || !widthMatches || heightMeasureSpec != lastHeightSpec) {
            lastWidthSpec = widthMeasureSpec
            lastHeightSpec = heightMeasureSpec
        } else {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight())
            return
        }
        inMeasure = true

        // Throw away any views can be recycled.
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        val availableHeight = size - getPaddingTop() - getPaddingBottom()

        // First, ensure that all the children know exactly how big they want to be.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

        var desiredHeight = 0
        var maxWidth = 0
        // Go in reverse order so that lower views get sized and built first.
        for (i in getChildCount() - 1 downTo 0) {
            // The check runs before a child is added, so the child that overflows is kept and only
            // the ones above it are dropped. Example: available 300 and children from the bottom
            // of 120, 120, 120, 120 give a total of 360, and the fourth is removed. Removing at i
            // leaves indices below i unchanged.
            if (mode != MeasureSpec.UNSPECIFIED && desiredHeight >= availableHeight) {
                // The height is limited and already filled up, so drop the views that no longer fit.
                removeViewAt(i)
                continue
            }

            val child = getChildAt(i)
            val lp = child.getLayoutParams() as LayoutParams
            val h = child.getMeasuredHeight()

            // Optimization: If any of the following is true, we want to
            // remeasure. Otherwise, just keep trucking.
            if (child.isLayoutRequested() || h == 0 || !widthMatches) {
                measureChildWithMargins(child, widthMeasureSpec, 0, childWidthSpec, 0)

                needsLayout = true
            }

            var height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
            // While animating, the newest child counts at a fraction of its height, e.g. 200 px at
            // fraction 0.25 counts as 50 px. onLayout applies the same factor so positions match.
            if (i == getChildCount() - 1 && animator.isRunning()) {
                // Simple factor to adjust the size of the view...
                height = (height * animator.getAnimatedFraction()).toInt()
            }

            desiredHeight += height
            maxWidth = Math.max(child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, maxWidth)
        }

        val resolvedWidth = resolveSizeAndState(maxWidth, widthMeasureSpec, 0)
        val resolvedHeight = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0)
        setMeasuredDimension(resolvedWidth, resolvedHeight)

        inMeasure = false
    }

    /**
     * With an UNSPECIFIED spec of size 0, this holds whenever the view has any height.
     */
    protected fun isFullyMeasured(): Boolean {
        // if we have a height, and there's enough space to display everything,
        // we're fully measured.
        return (getHeight() > 0
                && getMeasuredHeight() >= MeasureSpec.getSize(lastHeightSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val needsPositioning = needsLayout || changed
        val paddingLeft = getPaddingLeft()

        // Children are stacked upward from the inner bottom edge.
        var nextBottom = bottom - top - getPaddingBottom()
        inLayout = true

        // Go in reverse order so that lower views get sized and built first.
        for (i in getChildCount() - 1 downTo 0) {
            val child = getChildAt(i)
            val lp = child.getLayoutParams() as LayoutParams
            var childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
            if (i == getChildCount() - 1 && animator.isRunning()) {
                // Simple factor to adjust the size of the view...
                childHeight = (childHeight * animator.getAnimatedFraction()).toInt()
            }
            nextBottom -= childHeight

            val childTop = nextBottom + lp.topMargin

            // Without a size change, moving children vertically is enough and saves a full layout.
            if (needsPositioning) {
                val childLeft = paddingLeft + lp.leftMargin
                val childRight = childLeft + child.getMeasuredWidth()
                val childBottom = childTop + child.getMeasuredHeight()

                child.layout(childLeft, childTop, childRight, childBottom)
            } else {
                // Nothing changed, just offset it.
                child.offsetTopAndBottom(childTop - child.getTop())
            }

            // A child whose bottom is at or above the top padding is fully hidden.
            if (child.getBottom() <= getPaddingTop()) {
                removeViewAt(i)
            }
        }

        inLayout = false
        needsLayout = false
    }

    // ------------------------------------
    // ----------Animation stuff-----------
    // ------------------------------------
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only do stuff if we're currently fully measured...
        if (isFullyMeasured()) {
            // if we are, **we need to remeasure all the children** to ensure
            // the animation is looking good in every frame.
            super.forceLayout()
            // super.forceLayout skips the override, so needsLayout stays unchanged, but measure()
            // is not short-circuited. Measure and layout run synchronously every frame at the last
            // specs and current bounds.
            measure(lastWidthSpec, lastHeightSpec)
            layout(getLeft(), getTop(), getRight(), getBottom())
        } else {
            // Call back when we need more height, otherwise we can't
            // really animate.
            if (requestMoreHeight != null) {
                // With no callback set, the frame is dropped.
                requestMoreHeight!!.run()
            }
        }
    }

    // ------------------------------------
    // ----------LayoutParams stuff--------
    // ------------------------------------
    protected override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
