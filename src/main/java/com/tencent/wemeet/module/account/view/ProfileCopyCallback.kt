/*
 * On menu action 1, copies copy_content from the longpress_action map in the profile header
 * parameters to the clipboard. When the header parameters or that map are absent, nothing is
 * copied.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatMsgMenuPopup
import com.tencent.wemeet.sdk.util.ClipboardUtil

class ProfileCopyCallback(private val profileView: ProfileView) :
    ChatMsgMenuPopup.ChatMsgMenuListener {
    override fun onMenuAction(action: Int) {
        if (action == 1) {
            profileView.getHeaderParams()?.getMap("longpress_action")?.let { actionMap ->
                ClipboardUtil.copyText(profileView.context, actionMap.getString("copy_content"))
            }
        }

    }

}
