package com.tencent.wemeet.sdk.meeting.inmeeting.view.scroll

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a member list with a tab row settle on whole rows: when scrolling stops with the top row
 * cut off, the list glides on to the next row after an upward scroll (dy > 0) and back to the cut
 * row after a downward one.
 */
class TabScrollHelper(private val context: Context, private val layoutManager: LinearLayoutManager) {

    fun onScrollIdle(lastDy: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) {
            return
        }
        val top = layoutManager.findViewByPosition(first)?.top ?: return
        if (top >= 0) {
            return
        }
        val target = if (lastDy > 0 && first + 1 < layoutManager.itemCount) first + 1 else first
        // A smooth scroller runs once, so each settle gets its own.
        val scroller = object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = target
        layoutManager.startSmoothScroll(scroller)
    }
}
