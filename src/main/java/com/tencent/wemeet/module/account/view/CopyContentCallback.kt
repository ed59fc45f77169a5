/*
 * Copies the pair's second value to the clipboard when the popup reports action 1. The first value
 * is stored but never read, and any other action does nothing.
 */
package com.tencent.wemeet.module.account.view

import android.content.Context

import com.tencent.wemeet.sdk.meeting.inmeeting.view.ChatMsgMenuPopup
import com.tencent.wemeet.sdk.util.ClipboardUtil

class CopyContentCallback(private val context: Context, private val contentPair: Pair<String, String>) :
    ChatMsgMenuPopup.ChatMsgMenuListener {
    override fun onMenuAction(action: Int) {
        if (action == 1) {
            ClipboardUtil.copyText(context, contentPair.second)
        }
    }
}
