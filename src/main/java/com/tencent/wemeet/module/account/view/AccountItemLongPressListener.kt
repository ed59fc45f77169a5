/*
 * Shows a copy popup when a profile account row is long-pressed. The row's id looks up its
 * parameter map in the view's itemMap, and only rows whose map has a "longpress_action" entry open
 * a popup. The popup's callback gets that entry's title and copy_content.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context
import android.view.View

import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupListItem
import com.tencent.wemeet.sdk.base.widget.list.grouplist.GroupSettingItemViewHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatMsgMenuPopup

class AccountItemLongPressListener(
    private val profileAccountView: ProfileAccountAndSecureView,
    private val context: Context
) :
    GroupSettingItemViewHolder.OnItemLongClickListener {
    override fun onItemLongClick(itemView: View, data: GroupListItem?) {
        // A null item, or an id missing from itemMap, leaves itemMap null, so nothing is shown.
        val itemMap = data?.let { profileAccountView.itemMap[it.id] }
        itemMap?.let { itemParam ->
            itemParam.getMap("longpress_action")?.let { actionMap ->
                val contentPair = Pair(
                        actionMap.getString("title"),
                        actionMap.getString("copy_content")
                )
                // CopyContentCallback acts only when the popup reports action 1.
                ChatMsgMenuPopup.create(
                    itemView,
                    1,
                    CopyContentCallback(context, contentPair)
                )
            }
        }
    }

}
