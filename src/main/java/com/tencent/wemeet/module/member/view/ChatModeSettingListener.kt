/*
 * Lets the chat-mode settings panel's back action return the member dialog to its previous panel.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.meeting.inmeeting.view.UserChatModeSettingView

class ChatModeSettingListener(private val fragment: MeetingUsersDialogFragment) : UserChatModeSettingView.BackCallback {

    override fun onBack() {
        fragment.showPreviousPanel()
    }
}
