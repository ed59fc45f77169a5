/*
 * Forwards the chat panel root view's close request, hide and info callbacks to the matching
 * fragment handlers, and passes the info map on unchanged.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.view.main.ChatPanelRootView
import com.tencent.wemeet.sdk.appcommon.Variant

class ChatPanelListener(
    private val fragment: UserListChattingFragment,
) : ChatPanelRootView.Callback {
    override fun onCloseRequest() {
        fragment.handleCloseRequest()
    }

    override fun onHide() {
        fragment.handleHide()
    }

    override fun onInfo(params: Variant.Map) {
        fragment.handleInfo(params)
    }
}
