package com.tencent.wemeet.module.chat.event

import android.os.Bundle
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatTipsEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hands a chat notice (a private message from a member) to the open chat: into the chat page's
 * container when the chat runs as its own activity, or to the chat panel's receiver otherwise.
 */
object ChatEventDispatcher {

    /** Opens the private chat of the notice in [containerId] of [host]. */
    fun dispatch(containerId: Int, host: BaseBottomSheetFragment.BottomSheetHost, bundle: Bundle) {
        UserListChattingFragment.launch(containerId, host, bundle, true)
    }

    /** The receiver of the chat panel shown in the meeting switches to the sender. */
    fun dispatch(userId: String, userInfo: Variant.Map, chatType: Int) {
        val info = userInfo.copy()
        info["user_id"] = userId
        info["chat_type"] = chatType
        EventBus.getDefault().postSticky(ChatTipsEvent(info))
    }
}
