/*
 * Aligns the popup's arrow with its anchor on the content's first global layout, then unregisters
 * itself so it runs only once per show.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.view.View
import android.view.ViewTreeObserver

class ChatMsgMenuLayoutListener(private val popup: ChatMsgMenuPopup, private val contentView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        with(ChatMsgMenuPopup) {
            popup.alignArrowTo(contentView, popup.anchorView)
        }
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
