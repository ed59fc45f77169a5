package com.tencent.wemeet.module.chat.view.bullet

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * The bullet list's layout: a vertical list whose rows sit at its bottom, the newest last.
 */
class BulletLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    init {
        stackFromEnd = true
    }

    /** Logs a change of the list's rows (what was removed), with the caller's stack. */
    fun recordException(e: Exception) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bullet list changed: ${e.message}", e, "unknown_file", "unknown_method", 0)
    }

    /**
     * Scrolls smoothly to [position]; [speed] is the milliseconds one inch takes, so a larger
     * value scrolls more slowly.
     */
    fun scrollToPositionWithSpeed(recyclerView: RecyclerView, position: Int, speed: Float) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                speed / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
