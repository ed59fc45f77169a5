package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.module.schedulemeeting.activity.MeetingDetailInfoActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

/// Module schedule_meeting
object ScheduleMeetingRouterMapping : RouterMapping() {
    /**
     * The meeting-details page, by the link it takes as its own "scheme_url"; the module's other
     * pages open by class name.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/premeeting/meetinginfo" to RouterActivityTarget(MeetingDetailInfoActivity::class.java),
    )
}
