/*
 * Relays input view changes to ChatInputContainer. A change in empty state updates the emoji
 * delete icon, and every text change is reported trimmed.
 */
package com.tencent.wemeet.module.chat.view.main

import android.text.Editable

/**
 * 输入框文本监听器
 * 将输入框的变化转发给 ChatInputContainer
 */
class ChatInputTextWatcher(
    private val chatInputContainer: ChatInputContainer
) : ChatInputView.InputStateWatcher() {

    override fun onEmptyStateChanged(isEmpty: Boolean) {
        chatInputContainer.updateEmojiDeleteIcon(isEmpty)
    }

    override fun afterTextChanged(text: Editable) {
        // "  hi " is reported as "hi", and whitespace-only input as an empty string.
        val inputText = text.toString().trim()
        chatInputContainer.notifyInputTextChanged(inputText)
    }
}
