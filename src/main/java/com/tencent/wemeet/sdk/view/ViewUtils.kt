/*
 * Static helpers that take a view, often nullable, for visibility, on-screen checks, size,
 * margins, padding, offsets, loading spins and coroutine jobs. Visibility setters funnel into
 * setVisible, which ignores a null view. Size and margin helpers delegate to the View extensions,
 * so they change nothing when the view has no layout params or its params carry no margins.
 * Padding setters use relative start and end padding. The listener helpers detach themselves so
 * that each callback fires once, or only while a job is still running.
 */
package com.tencent.wemeet.sdk.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.util.DensityUtil

/**
 * Visibility, size and margin helpers for views.
 */
object ViewUtils {
    /**
     * VISIBLE when visible is true, else GONE.
     */
    fun setVisible(view: View?, visible: Boolean) {
        // A null view is a no-op.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setViewVisibility(view: View?, visible: Boolean) = setVisible(view, visible)

    /**
     * Takes a raw View visibility constant, so INVISIBLE can be set through it.
     */
    fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    /**
     * Inverted: gone = true gives GONE, false gives VISIBLE.
     */
    fun setGone(view: View?, gone: Boolean) = setVisible(view, !gone)

    /**
     * A null view gives false, because null never equals VISIBLE.
     */
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE

    fun isLoadingVisible(view: View?): Boolean = isVisible(view)

    /** Runs [block] once, after the view's next layout change. */
    fun onLayoutChanged(view: View, block: () -> Unit) {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                // The listener is removed before block runs, so a layout change caused by block
                // does not run it again.
                v.removeOnLayoutChangeListener(this)
                block()
            }
        })
    }

    fun isViewVisible(view: View?): Boolean = isVisible(view)

    fun show(view: View?) = setVisible(view, true)

    fun showView(view: View?) = setVisible(view, true)

    fun visible(view: View?) = setVisible(view, true)

    fun makeVisible(view: View?) = setVisible(view, true)

    fun hide(view: View?) = setVisible(view, false)

    fun hideView(view: View?) = setVisible(view, false)

    fun gone(view: View?) = setVisible(view, false)

    fun makeGone(view: View?) = setVisible(view, false)

    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    fun makeInvisible(view: View?) = invisible(view)

    /**
     * Attached, shown (with its parents) and with some part on the screen.
     */
    fun isVisibleToUser(view: View?): Boolean {
        // Returns false for a null or detached view, or one that it or an ancestor hides, before
        // any rect is measured.
        if (view == null || !view.isAttachedToWindow || !view.isShown) return false
        // True only when part of the view, clipped by its parents, falls on the screen; a view
        // scrolled fully out of its parent gives false.
        return view.getGlobalVisibleRect(Rect())
    }

    /**
     * Gives null for a null view; clears an animation started on the view.
     */
    fun cancelAnimation(view: View?) = view?.clearAnimation()

    fun isShownOnScreen(view: View?): Boolean = isVisibleToUser(view)

    /**
     * Unlike isVisibleToUser, this does not check that any part of the view is on the screen.
     */
    fun isAttachedAndVisible(view: View?): Boolean = view != null && view.isAttachedToWindow && view.isShown

    fun isViewAttached(view: View?): Boolean = view?.isAttachedToWindow == true

    fun setHeight(view: View, height: Int) = view.setLayoutHeight(height)

    fun setViewHeight(view: View, height: Int) = view.setLayoutHeight(height)

    fun setViewWidth(view: View, width: Int) = view.setLayoutWidth(width)

    /** Gives the view a square size of [size] px. */
    fun applyDimension(view: View, size: Int) {
        // Each side is dropped on its own if the view has no layout params yet.
        view.setLayoutWidth(size)
        view.setLayoutHeight(size)
    }

    fun setTopMargin(view: View, margin: Int) = view.setMarginTop(margin)

    fun setMarginTop(view: View, margin: Int) = view.setMarginTop(margin)

    fun setBottomMargin(view: View, margin: Int) = view.setMarginBottom(margin)

    fun setMarginBottom(view: View, margin: Int) = view.setMarginBottom(margin)

    fun setStartMargin(view: View, margin: Int) = view.setMarginStart(margin)

    fun setMarginStart(view: View, margin: Int) = view.setMarginStart(margin)

    fun setLeftMargin(view: View, margin: Int) = view.setMarginLeft(margin)

    /** Sizes the view and places it by its left and top margins, all given in dp. */
    fun updateSizeAndMargin(view: View, width: Int, height: Int, marginLeft: Int, marginTop: Int) {
        // Width and height are set inside the margin block, so with non-margin params the size is
        // not changed either; each dp value goes through DensityUtil.dpToPx.
        view.updateMargins {
            it.width = DensityUtil.dpToPx(width)
            it.height = DensityUtil.dpToPx(height)
            it.leftMargin = DensityUtil.dpToPx(marginLeft)
            it.topMargin = DensityUtil.dpToPx(marginTop)
        }
    }

    fun setHorizontalMargin(view: View, margin: Int) {
        // Both the relative and the absolute margins are set, so the margin holds whichever pair
        // the layout resolves.
        view.updateMargins { it.marginStart = margin; it.marginEnd = margin; it.leftMargin = margin; it.rightMargin = margin }
    }

    fun setTranslationY(view: View, translationY: Int) {
        // Whole pixels from the int, stored as a float offset from the laid-out position.
        view.translationY = translationY.toFloat()
    }

    fun getTopMargin(view: View): Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    fun getBottomMargin(view: View): Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    /**
     * Sum of the relative paddings, the same in either layout direction.
     */
    fun getHorizontalPadding(view: View): Int = view.paddingStart + view.paddingEnd

    /**
     * Relative padding: start is the right side in a right-to-left layout.
     */
    fun setPaddingTop(view: View, padding: Int) =
        view.setPaddingRelative(view.paddingStart, padding, view.paddingEnd, view.paddingBottom)

    fun setTopPadding(view: View, padding: Int) = setPaddingTop(view, padding)

    fun setPaddingBottom(view: View, padding: Int) =
        view.setPaddingRelative(view.paddingStart, view.paddingTop, view.paddingEnd, padding)

    fun setPaddingStart(view: View, padding: Int) =
        view.setPaddingRelative(padding, view.paddingTop, view.paddingEnd, view.paddingBottom)

    fun setPaddingEnd(view: View, padding: Int) =
        view.setPaddingRelative(view.paddingStart, view.paddingTop, padding, view.paddingBottom)

    fun setViewBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)

    /**
     * Index of the direct child with this id, or -1.
     */
    fun findChildIndexById(parent: ViewGroup, id: Int): Int {
        // Scans direct children only; with duplicate ids the first index wins.
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i).id == id) return i
        }
        return -1
    }

    /** Runs [block] (which sets the view's layout params) and lays the view out again. */
    fun updateLayout(view: View, block: () -> Unit) {
        // block runs first, so the requested layout sees the params it set.
        block()
        view.requestLayout()
    }

    /** Cancels [job] when [view] leaves its window before the job is done. */
    fun bindJobToView(job: kotlinx.coroutines.Job, view: View) {
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching cancels the job; the listener is removed only when the job completes.
                job.cancel()
            }
        }
        view.addOnAttachStateChangeListener(listener)
        // The completion handler can run on whatever thread finishes the job, so the removal is
        // posted to the view's queue; a cancel caused by detaching also lands here.
        job.invokeOnCompletion { view.post { view.removeOnAttachStateChangeListener(listener) } }
    }

    /** Moves the view by [offset] pixels on both axes from its laid-out place (0 puts it back). */
    fun setOffset(view: View?, offset: Int) {
        // The same offset is applied on both axes; a null view is skipped by both lines.
        view?.translationX = offset.toFloat()
        view?.translationY = offset.toFloat()
    }

    /** Spins [view] until it stops being drawn; [onStart] runs as the spin begins. */
    fun startLoadingAnimation(view: View, onStart: () -> Unit) {
        // The listener is set on view.animation, so if LoadingViewUtil leaves no animation on the
        // view, onStart never runs.
        com.tencent.wemeet.uikit.uiutil.LoadingViewUtil.startLoadingAnimation(view)
        view.animation?.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: android.view.animation.Animation) = onStart()
            override fun onAnimationEnd(animation: android.view.animation.Animation) = Unit
            override fun onAnimationRepeat(animation: android.view.animation.Animation) = Unit
        })
    }

    /** Runs [onHidden] when [view]'s window is no longer visible. */
    fun onWindowVisibilityChanged(view: View, onHidden: () -> Unit) {
        // A one-time check when called, not a listener: onHidden runs only if the window is not
        // VISIBLE right now.
        if (view.windowVisibility != View.VISIBLE) onHidden()
    }
}
