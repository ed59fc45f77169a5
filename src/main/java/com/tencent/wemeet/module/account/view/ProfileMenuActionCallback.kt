/*
 * Passes action 1 from the popup menu to profileView.copyContent for the menu item this callback
 * was built with. Other actions are ignored.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatMsgMenuPopup

class ProfileMenuActionCallback(private val profileView: ProfileView, private val menuItem: MenuView.MenuItem2) :
    ChatMsgMenuPopup.ChatMsgMenuListener {
    override fun onMenuAction(action: Int) {
          if (action == 1) {
            profileView.copyContent(menuItem)
        }
    }
}
