package com.tencent.wemeet.module.schedulemeeting.modules

import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/// Module schedule_meeting
/** The promotion card row that the schedule form takes in place of its stub. */
object ScheduleMeetingViewMapping : ViewMapping() {
    private val viewMap = mapOf(
        LayoutId.of("extension:app.schedule_meeting.promotion_card", "contributes:app.schedule_meeting") to
            R.layout.tmsdk_schedule_promotion_card_setting_view
    )

    override val viewMapping: Map<LayoutId, Int> get() = this.viewMap
}
