package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the chat may take half of the screen, as the chat panel's view model last said. */
object ChatHalfScreenConfig {
    val halfScreenEnableFlow: Flow<Boolean> = MeetingFlows.getHalfScreenStateFlow().map { it.isEnabled() }
}
