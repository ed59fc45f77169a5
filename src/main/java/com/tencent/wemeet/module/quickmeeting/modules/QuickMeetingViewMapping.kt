/*
 * Binds the layout key quick_meeting:extension:quick_meeting to the
 * tmsdk_home_navigation_quick_meeting layout resource; viewMapping returns this single-entry map,
 * which is built once.
 */
package com.tencent.wemeet.module.quickmeeting.modules

import com.tencent.wemeet.module.quickmeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/// Module quick_meeting
object QuickMeetingViewMapping : ViewMapping() {
    private val viewMap = mapOf(
        LayoutId.of("quick_meeting:extension:quick_meeting") to R.layout.tmsdk_home_navigation_quick_meeting
    )

    override val viewMapping: Map<LayoutId, Int> get() = this.viewMap
}
