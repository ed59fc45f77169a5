package com.tencent.wemeet.module.member.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Each scroll of the waiting list recomputes the last waiting user on screen.
 */
internal class WaitingRoomScrollListener(private val tabView: WaitingRoomTabView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        tabView.updateLastVisibleIndex(recyclerView.layoutManager as LinearLayoutManager)
    }
}
