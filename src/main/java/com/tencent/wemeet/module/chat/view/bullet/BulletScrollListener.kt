package com.tencent.wemeet.module.chat.view.bullet

import androidx.recyclerview.widget.RecyclerView

/**
 * A drag stops the list following new rows; when it comes to rest it follows them again only at its
 * bottom, and tells the listener whether it is there.
 */
class BulletScrollListener(private val list: BulletRecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> list.autoScroll = false
            RecyclerView.SCROLL_STATE_IDLE -> {
                val atEnd = !recyclerView.canScrollVertically(1)
                if (atEnd) {
                    list.autoScroll = true
                }
                list.listener?.onExpandChanged(atEnd)
            }
        }
    }
}
