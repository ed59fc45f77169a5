/*
 * When the message menu closes, asks the file view holder to turn off the selected background on
 * the anchor view.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.view.View
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenu

/**
 * 菜单消失监听
 */
class MenuDismissListener(
    private val recordController: ChatRecordListView.ViewHolderFile,
    private val anchorView: View
) : ChatMessageMenu.DismissListener {

    override fun onDismiss() {
        recordController.setSelectedBackground(false, anchorView)
    }
}
