/*
 * Shows the layout's decoration and tells its listener about a bottom or top overscroll when that
 * direction can scroll and is enabled, and hides the decoration otherwise. When scrolling finishes
 * it hides the decoration and reports the end. overScrollArrowHasBeenHandled is true from the
 * first overscroll report until onScrollFinished clears it.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.view.View

class HomeMeetingListOverScrollCallback(private val layout: HomeMeetingListOverScrollLayout) :
    OverScrollLayout.ScrollListener {
    override fun onOverScroll(isTop: Boolean) {
        layout.overScrollArrowHasBeenHandled = true
        // The bottom case is checked first. It needs canScrollDown, a non-top report and bottom
        // overscroll enabled.
        if (layout.canScrollDown() && !isTop && layout.isBottomOverScrollEnabled()) {
            layout.mDecoration.visibility = View.VISIBLE

            val overScrollListener: HomeMeetingListOverScrollLayout.OverScrollListener? =
                layout.overScrollListener
            // With no listener set, the decoration still stays visible.
            if (null == overScrollListener) {
              return
            }

            overScrollListener.onBottomOverScroll()
            return
        }
        if (layout.canScrollUp() && isTop && layout.isTopOverScrollEnabled()) {
            layout.mDecoration.visibility = View.VISIBLE

            val overScrollListener: HomeMeetingListOverScrollLayout.OverScrollListener? =
                layout.overScrollListener
            if (null == overScrollListener) {

              return
            }

            overScrollListener.onTopOverScroll()
            return
        }
        // Reached when neither branch matched, for example a top report while top overscroll is
        // disabled.
        layout.mDecoration.visibility = View.INVISIBLE
    }

    override fun onScrollFinished() {
        layout.overScrollArrowHasBeenHandled = false
        layout.mDecoration.visibility = View.INVISIBLE

        val overScrollListener: HomeMeetingListOverScrollLayout.OverScrollListener? =
            layout.overScrollListener
        if (null == overScrollListener) {
          return
        }

        overScrollListener.onOverScrollFinished()
    }
}
