package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.module.schedulemeeting.activity.AfterScheduledMeetingActivity
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingFinishRepeatActivity
import com.tencent.wemeet.module.schedulemeeting.activity.MeetingRepeatFrequencyChooseActivity
import com.tencent.wemeet.module.schedulemeeting.activity.NotificationSettingActivity
import com.tencent.wemeet.module.schedulemeeting.activity.PeriodMeetingCustomRepeatActivity
import com.tencent.wemeet.module.schedulemeeting.activity.PeriodMeetingListActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

/// Module schedule_meeting
object ScheduleMeetingRouterMapping : RouterMapping() {
    /**
     * The module's pages that the core opens by link; each page's view model fills its layout.
     */
    private val schemeMap: Map<String, RouterTarget> = mapOf(
        "wemeet://page/premeeting/after_scheduled_meeting" to RouterActivityTarget(AfterScheduledMeetingActivity::class.java),
        "wemeet://page/premeeting/period_meeting_list" to RouterActivityTarget(PeriodMeetingListActivity::class.java),
        "wemeet://page/premeeting/meeting_repeat_frequency_setting" to RouterActivityTarget(MeetingRepeatFrequencyChooseActivity::class.java),
        "wemeet://page/premeeting/period_meeting_custom_repeat" to RouterActivityTarget(PeriodMeetingCustomRepeatActivity::class.java),
        "wemeet://page/premeeting/meeting_finish_repeat" to RouterActivityTarget(MeetingFinishRepeatActivity::class.java),
        "wemeet://page/premeeting/notification_setting" to RouterActivityTarget(NotificationSettingActivity::class.java)
    )

    override val SCHEME_MAP: Map<String, RouterTarget>
        get() = schemeMap
}
