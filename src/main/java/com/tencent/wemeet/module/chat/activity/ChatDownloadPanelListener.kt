/*
 * When the download view resets, removes the download panel from the fragment's panel stack
 * instead of closing an activity.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.view.ChatDownloadView

class ChatDownloadPanelListener(
    private val fragment: UserListChattingFragment,
) : ChatDownloadView.Callback {
    override fun onReset() {
        fragment.panelStack.removePanel(fragment.binding.panelChatDownload)
    }
}
