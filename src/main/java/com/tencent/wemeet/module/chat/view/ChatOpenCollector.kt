/*
 * Opens the private chat fragment for each bullet event that is collected from a flow.
 */
package com.tencent.wemeet.module.chat.view

import com.tencent.wemeet.module.chat.modules.ChatModuleHolder
import com.tencent.wemeet.module.chat.modules.OpenType
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.BulletEvent
import kotlinx.coroutines.flow.FlowCollector

object ChatOpenCollector : FlowCollector<BulletEvent> {
    override suspend fun emit(value: BulletEvent) {
        handleChatOpen(value)
    }

    suspend fun handleChatOpen(value: BulletEvent) {
        // This runs before the null checks, so even an event that is dropped switches the shared
        // open type to fragment mode. The message and close collectors then take their fragment
        // paths.
        ChatModuleHolder.setOpenType(OpenType.byFragment)
        val userId = value.userId
        if (userId != null) {
            val item = value.userInfo ?: return
            UserListChattingFragment.show(userId, item, value.chatType)
        }
    }
}
