package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.module.member.view.itemview.ItemStateListener

/**
 * Links one emoji item's press and release to the list's emoji callback, with the item's index
 * and emoji id.
 */
internal class EmojiItemCallback(
    private val listView: InteractiveEmojiListView,
    private val index: Int,
    private val emojiId: String
) : ItemStateListener {
    override fun onItemShown() {
        listView.emojiIconCallback?.onEmojiShown(index, emojiId)
    }

    override fun onItemHidden() {
        listView.emojiIconCallback?.onEmojiHidden(index, emojiId)
    }
}
