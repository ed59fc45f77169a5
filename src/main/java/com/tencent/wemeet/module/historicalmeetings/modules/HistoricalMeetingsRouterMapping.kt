/*
 * Maps the module's wemeet page scheme URLs to the activities that open them, so a router lookup
 * on one of these three strings starts the matching screen.
 */
package com.tencent.wemeet.module.historicalmeetings.modules

import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingActivity
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingDetailInfoActivity
import com.tencent.wemeet.module.historicalmeetings.activity.HistoryMeetingJoinListActivity
import com.tencent.wemeet.sdk.appcommon.modularization.RouterActivityTarget
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget

object HistoricalMeetingsRouterMapping : RouterMapping() {
    /**
     * The join_meeting_list_dialog page is served by a full activity,
     * HistoryMeetingJoinListActivity, not by a dialog class.
     */
    override val SCHEME_MAP: Map<String, RouterTarget> = mapOf(
        "wemeet://page/history/meeting_list" to
                RouterActivityTarget(HistoryMeetingActivity::class.java),
        "wemeet://page/history/meeting_info" to
                RouterActivityTarget(HistoryMeetingDetailInfoActivity::class.java),
        "wemeet://page/history/join_meeting_list_dialog" to
                RouterActivityTarget(HistoryMeetingJoinListActivity::class.java)

    )
}
