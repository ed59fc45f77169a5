/*
 * Handles the permission outcome for sending in chat. Every path refreshes the fragment's send
 * button. When the request is skipped, it also reports the permission as "true" and replays the
 * send click.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.view.sendbutton.SendButtonCallback
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.permissionutils.PermissionReport
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ChatSendPermissionListener(
    private val sendButton: SendButtonCallback?,
    private val fragment: UserListChattingFragment,
) : BaseActivity.PermissionCallback {
    override fun onPermissionResult(name: String, granted: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "permission denied", null, "unknown_file", "unknown_method", 0)
        fragment.updateSendButton()
    }

    override fun onPermissionSkipped(name: String) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "permission granted for $name", null,
            "unknown_file", "unknown_method", 0
        )
        PermissionReport.report(name, "true")
        // With no send button given, the click is not replayed, but the button state below is
        // still refreshed.
        sendButton?.onSendClick()
        fragment.updateSendButton()
    }
}
