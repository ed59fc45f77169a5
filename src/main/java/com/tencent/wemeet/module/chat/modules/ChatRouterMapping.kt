package com.tencent.wemeet.module.chat.modules

import android.app.Activity
import com.tencent.wemeet.module.chat.activity.ChatRecordDownloadActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterFragmentTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatNoticeLauncher

internal object ChatRouterMapping : RouterMapping() {
    /**
     * "wemeet://page/chat_activity": the chat list, beside the meeting where split screen works.
     * The in-meeting chat panel and the meeting notice open over the meeting page, which shows them
     * for these links in its fragment routes (the meeting page named by class, as member's table does).
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/chatrecord/chat_file_download" to RouterActivityTarget(
            ChatRecordDownloadActivity::class.java
        ),
        "wemeet://page/chat_activity" to RouterActivityTarget(UserListChattingActivity::class.java),
        "wemeet://page/inmeeting/chat" to RouterFragmentTarget(
            Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>,
            UserListChattingFragment::class.java
        ),
        "wemeet://page/meeting_notice" to RouterFragmentTarget(
            Class.forName("com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity") as Class<Activity>,
            ChatNoticeLauncher.NoticeSheet::class.java
        )
    )
}
