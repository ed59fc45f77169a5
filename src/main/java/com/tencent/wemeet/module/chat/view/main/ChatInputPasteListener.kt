/*
 * Forwards paste events from a PasteEditText callback to ChatInputContainer.handlePaste, with no
 * data of its own.
 */
package com.tencent.wemeet.module.chat.view.main

import com.tencent.wemeet.module.chat.view.PasteEditText

/**
 * 粘贴事件监听器
 */
class ChatInputPasteListener(
    private val chatInputContainer: ChatInputContainer
) : PasteEditText.OnPasteCallback {
    override fun onPaste() {
        chatInputContainer.handlePaste()
    }
}
