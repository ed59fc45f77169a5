/*
 * Bridges one emoji holder's shown and hidden item states to the recycler view's touch callback,
 * always passing the index and id fixed when the binder was built.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.module.member.view.itemview.ItemStateListener

class FloatingEmojiItemBinder internal constructor(
    private val recyclerView: FloatingInteractiveEmojiRecyclerView,
    private val holder: FloatingInteractiveEmojiRecyclerView.EmojiViewHolder,
    private val index: Int,
    private val id: String
) : ItemStateListener {
    override fun onItemShown() {
        // The callback is read on each event, so while it is null the event is dropped.
        recyclerView.itemTouchCallback?.onViewAction(holder.itemView, index, id)
    }

    override fun onItemHidden() {
        recyclerView.itemTouchCallback?.onResultReported(index, id)
    }
}
