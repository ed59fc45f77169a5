/*
 * Shows the holder's message menu at the anchor view once the menu list delivers its items, and
 * dismisses it on any item click. Showing waits for onListUpdated, so no menu appears before the
 * items arrive.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.view.View
import com.tencent.wemeet.module.chat.view.ChatItemModels
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenuListView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * 消息菜单回调监听
 */
class ChatMenuListener(
    private val menuHolder: ChatRecordListView.BaseHolder,
    private val recordListView: ChatRecordListView,
    private val item: ChatItemModels.ChatItem,
    private val anchorView: View
) : ChatMessageMenuListView.MenuCallback {

    override fun onItemClick(data: Variant.Map) {
        menuHolder.getMenu()?.dismiss()
    }

    override fun onListUpdated(items: Variant.List) {
        // Whether the message is the user's own is recomputed from the record list on every list
        // update and passed to show as isSelf.
        val isSelfMsg = ChatRecordListView.isSelfMessage(recordListView, item.getItem())
        menuHolder.getMenu()?.show(anchorView, items, isSelf = isSelfMsg)
    }
}
