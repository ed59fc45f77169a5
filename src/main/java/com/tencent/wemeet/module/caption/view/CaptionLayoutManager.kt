/*
 * A vertical-by-default linear layout manager that ignores user vertical drags and flings. It
 * hands smoothScrollToPosition to a CaptionSmoothScroller, and it logs and drops exceptions from
 * the child layout pass.
 */
package com.tencent.wemeet.module.caption.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CaptionLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(context: Context) : this(context, VERTICAL, false)

    /**
     * A null RecyclerView or a NO_POSITION target is silently ignored. Otherwise a new
     * CaptionSmoothScroller is started for each call.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        if (recyclerView != null && position != RecyclerView.NO_POSITION) {
            val scroller = CaptionSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

    /**
     * Returning false makes RecyclerView ignore vertical touch drags and flings.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

    /**
     * Any exception from the base layout pass is logged and not rethrown, so the children may be
     * left partly laid out for that pass.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "layout children exception. $e", null, "unknown_file", "unknown_method", 0)
        }
    }
}
