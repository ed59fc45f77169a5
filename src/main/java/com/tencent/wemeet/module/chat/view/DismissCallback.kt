/*
 * Lets a bubble's dismissal clear the chat icon's tip by sending it a null click, then runs the
 * supplied callback.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.sdk.uikit.tips.SimpleBubbleFloatingManager

class DismissCallback(val chatIconView: ChatIconView, val onDismiss: () -> Unit) : SimpleBubbleFloatingManager.DismissListener {
  override fun dismiss() {
    chatIconView.onChatTipsClick(null)
    onDismiss()
  }
}
