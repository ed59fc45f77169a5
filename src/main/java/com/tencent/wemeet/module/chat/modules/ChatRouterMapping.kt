package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.module.chat.activity.ChatRecordDownloadActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

internal object ChatRouterMapping : RouterMapping() {
    /** "wemeet://page/chat_activity": the chat list, beside the meeting where split screen works. */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/chatrecord/chat_file_download" to RouterActivityTarget(
            ChatRecordDownloadActivity::class.java
        ),
        "wemeet://page/chat_activity" to RouterActivityTarget(UserListChattingActivity::class.java)
    )
}
