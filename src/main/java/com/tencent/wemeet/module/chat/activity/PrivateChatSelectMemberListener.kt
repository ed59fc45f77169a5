/*
 * A selection change and a selection clear both lead to the same fragment refresh, so clearing
 * needs no separate handling here.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.module.chat.view.PrivateChatSelectMemberView

class PrivateChatSelectMemberListener(
    private val fragment: UserListChattingFragment,
) : PrivateChatSelectMemberView.Callback {
    override fun onMemberSelectionChanged() {
        fragment.updateMemberSelection()
    }

    override fun onMemberSelectionCleared() {
        fragment.updateMemberSelection()
    }
}
