/*
 * Adds a nested-scroll flag to a pool-sizeable RecyclerView: the start overrides set it, and the
 * stop overrides clear it. Each override has a pair, with and without the scroll type.
 * shouldIntercept combines the flag with the list's remaining horizontal scroll range.
 */
package com.tencent.wemeet.module.audio.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView

@WemeetModule(name = "audio")
class InMeetingAudiosRecyclerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : PoolSizeableRecyclerView(ctx, attrs, defStyleAttrs) {

    /**
     * This is only changed by the four nested-scroll overrides below.
     */
    private var isIntercepting = false

    override fun startNestedScroll(axes: Int): Boolean {
        isIntercepting = true
        return super.startNestedScroll(axes)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        isIntercepting = true
        return super.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll() {
        isIntercepting = false
        super.stopNestedScroll()
    }

    override fun stopNestedScroll(type: Int) {
        isIntercepting = false
        super.stopNestedScroll(type)
    }

    // True while a nested scroll is running and the list cannot scroll further in the given direction.
    fun shouldIntercept(direction: Int): Boolean {
        // A negative direction checks scrolling toward the start and a positive one toward the
        // end. As an example, when a nested scroll is running and the list is at its right end,
        // shouldIntercept(1) returns true.
        val canScrollHorizontally = canScrollHorizontally(direction)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isIntercepting = $isIntercepting can = $canScrollHorizontally", null, "unknown_file", "unknown_method", 0)
        return isIntercepting && !canScrollHorizontally
    }
}
