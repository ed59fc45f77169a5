package com.tencent.wemeet.module.chat.modules

import com.tencent.wemeet.module.chat.activity.ChatRecordDownloadActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.base.router.SplitActivityRouterTarget

internal object ChatRouterMapping : RouterMapping() {
    /**
     * The chat list opens beside the meeting where split screen works (SplitWindowManager names
     * it), and as its own activity elsewhere.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/chat_activity" to SplitActivityRouterTarget(
            "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity",
            UserListChattingActivity::class.java
        ),
        "wemeet://page/chatrecord/chat_file_download" to RouterActivityTarget(
            ChatRecordDownloadActivity::class.java
        )
    )
}
