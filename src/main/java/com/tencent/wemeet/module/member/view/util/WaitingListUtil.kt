package com.tencent.wemeet.module.member.view.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the waiting-room list until a row comes into view.
 */
class WaitingListUtil(private val recyclerView: RecyclerView) {
    fun scrollToIndex(index: Int) {
        recyclerView.smoothScrollToPosition(index)
    }
}
