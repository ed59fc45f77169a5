/*
 * Each time the action is invoked, it posts the fragment's launch argument "from" as a
 * ChatPanelFromEvent on the default EventBus.
 */
package com.tencent.wemeet.module.chat.activity

import com.tencent.wemeet.sdk.meeting.inmeeting.ChatPanelFromEvent
import org.greenrobot.eventbus.EventBus

/**
 * 聊天面板顶部视图初始化时，将启动参数 from 通过事件发出。
 */
class InitChatPanelTopViewsAction(
    private val fragment: UserListChattingFragment,
) : () -> Unit {
    /**
     * 读取启动参数 from（缺省为 0），并通过 EventBus 发出。
     */
    override fun invoke() {
        // A missing arguments bundle yields 0 as well, not only a missing key.
        val arg = fragment.arguments?.getInt("from", 0) ?: 0
        EventBus.getDefault().post(ChatPanelFromEvent(arg))
    }
}
