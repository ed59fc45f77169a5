package com.tencent.wemeet.module.chat.view.sendbutton

import androidx.recyclerview.widget.RecyclerView

/**
 * Fades the emoji near the panel's bottom edge again as the list scrolls.
 */
class EmojiScrollListener(private val listView: ChatEmojiListView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listView.updateItemAlphas()
    }
}
