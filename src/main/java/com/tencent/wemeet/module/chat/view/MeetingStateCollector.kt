/*
 * Closes the private chat when a close event is collected from a flow. The open type in
 * ChatModuleHolder decides the route: in activity mode an EventBus event finishes the activity,
 * and otherwise the meeting fragment is dismissed. The event's contents are not read.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.module.chat.modules.ChatModuleHolder
import com.tencent.wemeet.module.chat.modules.OpenType
import com.tencent.wemeet.sdk.base.widget.meeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatCloseEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.UserChatActivityFinishEvent
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

object MeetingStateCollector : FlowCollector<ChatCloseEvent> {
    override suspend fun emit(value: ChatCloseEvent) {
        handleMeetingState(value)
    }

    suspend fun handleMeetingState(value: ChatCloseEvent) {
        if (ChatModuleHolder.getOpenType() == OpenType.byActivity) {
            EventBus.getDefault().post(UserChatActivityFinishEvent())
        } else {
            BaseMeetingFragment.dismissMeetingFragment()
        }
    }
}
