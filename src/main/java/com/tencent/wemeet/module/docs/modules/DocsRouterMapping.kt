/*
 * Maps the two docs page URIs to activities that open as split targets beside the in-meeting
 * activity.
 */
package com.tencent.wemeet.module.docs.modules

import com.tencent.wemeet.module.docs.activity.DetailDocWebViewActivity
import com.tencent.wemeet.module.docs.activity.DocsListWebViewActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.base.router.SplitActivityRouterTarget

internal object DocsRouterMapping : RouterMapping() {
    /**
     * The parent activity is named by a string, so a renamed or moved InMeetingActivity is not
     * caught at compile time; both targets share it.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/docs" to SplitActivityRouterTarget(
            parentActivity = "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity",
            clazz = DocsListWebViewActivity::class.java
        ),
        "wemeet://page/docs_detail" to SplitActivityRouterTarget(
            parentActivity = "com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity",
            clazz = DetailDocWebViewActivity::class.java
        )
    )
}
