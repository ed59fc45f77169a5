/*
 * Maps the single layout id "extension:after_meeting.conclusion" to its Android layout resource;
 * the getter builds a new map on each access.
 */
package com.tencent.wemeet.module.aftermeeting.modules

import com.tencent.wemeet.module.aftermeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object AfterMeetingViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int>
        get() = mapOf(
            LayoutId.of("extension:after_meeting.conclusion") to R.layout.tmsdk_wm_after_meeting_conclusion_layout,
        )
}
