/*
 * Adds horizontal dragging to the right-edge landscape sheet through a ViewDragHelper that is
 * created on the first intercept. The helper's callback keeps the sheet between fully shown and
 * fully off the right edge. It reports drag start, edge offset and slide fraction to the
 * behavior's callback. On release it either hides the sheet or asks for a relayout, which puts the
 * sheet back through placeSheet.
 */
package com.tencent.wemeet.sdk.bottomsheet

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper

/**
 * The landscape sheet at the right edge that can be dragged out to the right: released more than
 * half way out it hides (state 5), otherwise it is laid out in place again.
 */
class DraggableSheetBehavior<V : View> : HorizontalBottomSheetBehavior<V>() {
    private var draggable = true
    private var dragHelper: ViewDragHelper? = null

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!draggable) return false
        // The helper is built once, with the child seen on the first intercept; onTouchEvent does
        // nothing until this has run.
        val helper = dragHelper ?: ViewDragHelper.create(parent, DragCallback(parent, child)).also { dragHelper = it }
        return helper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        val helper = dragHelper
        // While dragging is switched off, touches are not consumed.
        if (!draggable || helper == null) return false
        helper.processTouchEvent(ev)
        return true
    }

    private inner class DragCallback(private val parent: CoordinatorLayout, private val sheet: V) : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child === sheet

        override fun getViewHorizontalDragRange(child: View): Int = child.width

        /**
         * For example, with a parent 1000 wide and a sheet 300 wide, left stays between 700 (fully
         * shown) and 1000 (fully out).
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(parent.width - child.width, parent.width)

        /**
         * The vertical position is kept, so the drag is purely horizontal.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                callback?.onStateChanged(sheet, 1, true)
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            (callback as? SheetCallback)?.onSheetOffset(left)
            if (changedView.width > 0) {
                // The fraction is the visible width over the full width: at left 850 with width
                // 300 it is 150/300 = 0.5. The width check avoids dividing by zero.
                callback?.onSlide(changedView, (parent.width - left).toFloat() / changedView.width)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // With a parent 1000 wide and a sheet 300 wide, the sheet hides when left is past 850,
            // that is, more than half out. Otherwise the relayout moves it back to its placed
            // position.
            if (isHideable && releasedChild.left > parent.width - releasedChild.width / 2) {
                setState(STATE_HIDDEN)
            } else {
                (callback as? SheetCallback)?.requestRelayout() ?: releasedChild.requestLayout()
            }
        }
    }
}
