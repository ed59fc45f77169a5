/*
 * Adds vertical dragging to the bottom sheet through a ViewDragHelper that is created on the first
 * intercept; unlike the landscape sheet, it cannot be switched off. The sheet is kept between
 * fully shown and fully below the parent. Drag start, top offset and slide fraction go to the
 * callback. On release the sheet either hides or is laid out in place again.
 */
package com.tencent.wemeet.sdk.bottomsheet

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.customview.widget.ViewDragHelper

/**
 * The portrait sheet that rises from the bottom edge and can be dragged down: released more than
 * half way down it hides (state 5), otherwise it is laid out in place again. The vertical
 * counterpart of [DraggableSheetBehavior].
 */
class ModalSheetBehavior<V : View> : DefaultViewBehavior<V>() {
    private var dragHelper: ViewDragHelper? = null

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        // The helper is built once, with the child seen on the first intercept; touches go
        // unhandled until then.
        val helper = dragHelper ?: ViewDragHelper.create(parent, DragCallback(parent, child)).also { dragHelper = it }
        return helper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        val helper = dragHelper ?: return false
        helper.processTouchEvent(ev)
        return true
    }

    private inner class DragCallback(private val parent: CoordinatorLayout, private val sheet: V) : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child === sheet

        override fun getViewVerticalDragRange(child: View): Int = child.height

        /**
         * With a parent 1000 high and a sheet 400 high, top stays between 600 (fully shown) and
         * 1000 (fully below).
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            top.coerceIn(parent.height - child.height, parent.height)

        /**
         * The horizontal position is kept, so the drag is purely vertical.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left

        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                callback?.onStateChanged(sheet, 1, true)
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            (callback as? SheetCallback)?.onSheetOffset(top)
            if (changedView.height > 0) {
                // The fraction is the visible height over the full height: at top 800 with height
                // 400 it is 200/400 = 0.5. The height check avoids dividing by zero.
                callback?.onSlide(changedView, (parent.height - top).toFloat() / changedView.height)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // With those sizes the sheet hides when top is past 800, that is, more than half below
            // the parent; otherwise a relayout snaps it back.
            if (isHideable && releasedChild.top > parent.height - releasedChild.height / 2) {
                setState(STATE_HIDDEN)
            } else {
                (callback as? SheetCallback)?.requestRelayout() ?: releasedChild.requestLayout()
            }
        }
    }
}
