/*
 * Dismisses the holder's message menu when the item's view leaves the window, so the menu does not
 * outlive it; attaching does nothing.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.view.View

/**
 * 视图从窗口分离时的监听，用于清理菜单
 */
class ChatViewDetachListener(
    private val menuHolder: ChatRecordListView.BaseHolder
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        menuHolder.getMenu()?.dismiss()
    }
}
