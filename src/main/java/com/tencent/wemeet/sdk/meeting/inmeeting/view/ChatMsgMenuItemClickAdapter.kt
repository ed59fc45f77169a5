/*
 * Dismisses the popup when a list menu item is tapped, then passes that item's map to the popup's
 * listener, if there is one.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import com.tencent.wemeet.sdk.appcommon.Variant

class ChatMsgMenuItemClickAdapter(private val popup: ChatMsgMenuPopup) : ChatingMenuListView.OnItemClickListener {
    override fun onItemClick(data: Variant.Map) {
        popup.dismiss()
        with(ChatMsgMenuPopup) {
            popup.listener?.onItemSelected(data)
        }
    }
}
