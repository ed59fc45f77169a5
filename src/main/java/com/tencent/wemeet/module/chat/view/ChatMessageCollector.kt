/*
 * Routes participant chat updates from a coroutine flow to the chat screen. Each emitted state is
 * passed to handleChatMessage. If it has a user id and user info, it is delivered by the open mode
 * stored in ChatModuleHolder.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.module.chat.event.ChatEventDispatcher
import com.tencent.wemeet.module.chat.modules.ChatModuleHolder
import com.tencent.wemeet.module.chat.modules.OpenType
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatNoticeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.ParticipantState
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

object ChatMessageCollector : FlowCollector<ParticipantState> {
    
    override suspend fun emit(value: ParticipantState) {
        handleChatMessage(value)
    }
    
    suspend fun handleChatMessage(value: ParticipantState) {
        val userId = value.userId
        if (userId != null) {
            // A state with no user info is dropped, just like one with a null user id.
            val item = value.userInfo ?: return
            // In activity mode the notice goes out through EventBus; in any other mode
            // ChatEventDispatcher delivers it directly.
            if (ChatModuleHolder.getOpenType() == OpenType.byActivity) {
                EventBus.getDefault().post(ChatNoticeEvent(userId, item, value.chatType))
            } else {
                ChatEventDispatcher.dispatch(userId, item, value.chatType)
            }
        }
    }
    
    
}
