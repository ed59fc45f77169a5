package com.tencent.wemeet.module.caption.modules

import com.tencent.wemeet.module.caption.activity.CaptionSettingActivity
import com.tencent.wemeet.module.caption.activity.WholeCaptionWebActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.base.router.SplitActivityRouterTarget

internal object CaptionRouterMapping : RouterMapping() {
    /**
     * The whole caption opens beside the meeting where split screen works (SplitWindowManager
     * names it); the caption settings open as their own activity.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/caption/caption_whole" to SplitActivityRouterTarget(
            "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity",
            WholeCaptionWebActivity::class.java
        ),
        "wemeet://page/caption/caption_setting" to RouterActivityTarget(CaptionSettingActivity::class.java)
    )
}
