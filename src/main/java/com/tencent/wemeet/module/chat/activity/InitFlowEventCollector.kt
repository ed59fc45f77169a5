/*
 * Subscribes the fragment to the meeting's half-screen state flow. collect suspends the caller
 * until the flow completes or the coroutine is cancelled.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.sdk.meeting.inmeeting.MeetingFlows

class InitFlowEventCollector(
    private val fragment: UserListChattingFragment,
) {
    /**
     * 监听半屏模式启用状态。
     */
    suspend fun observeHalfScreenEnable() {
        MeetingFlows.getHalfScreenStateFlow().collect(HalfScreenEnableCollector(fragment))
    }
}
