/*
 * Closes the download activity when the download view resets, and skips finish() if the activity
 * is already finishing.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.view.ChatDownloadView

class ChatDownloadCloseListener(
    private val activity: ChatRecordDownloadActivity,
) : ChatDownloadView.Callback {
    override fun onReset() {
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
