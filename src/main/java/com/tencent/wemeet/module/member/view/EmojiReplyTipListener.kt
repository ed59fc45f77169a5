/*
 * Links the emoji tip popup to the member icon: each onDismiss launches a coroutine in the icon's
 * viewModelScope, and that coroutine calls onEmojiReplyTipDismissed.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.module.member.view.interactive.EmojiTipPopup
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import kotlinx.coroutines.launch

class EmojiReplyTipListener(
    private val memberIconView: MemberIconView
) : EmojiTipPopup.OnDismissListener {
    override fun onDismiss() {
        memberIconView.viewModelScope.launch {
            memberIconView.onEmojiReplyTipDismissed()
        }
    }
}
