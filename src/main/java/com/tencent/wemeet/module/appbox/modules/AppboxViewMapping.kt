/*
 * Ties layout identifiers for appbox, vote, rest and assistant UI slots to this module's Android
 * layout resources.
 */
package com.tencent.wemeet.module.appbox.modules

import com.tencent.wemeet.module.appbox.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * ViewMapping subclass whose only content is the table below.
 */
object AppboxViewMapping : ViewMapping() {
    /**
     * There are twelve entries. Most pass one "extension:" id to LayoutId.of. The two vote entries
     * also pass a "contributes:" id, so one LayoutId built from both strings maps to a single
     * layout resource.
     */
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:tool_box_app.web_app_icon") to R.layout.tmsdk_tool_box_app_web_app_view,
        LayoutId.of("extension:inmeeting.floating_switch_to_toolbox_app") to R.layout.tmsdk_tool_box_app_switch_to_toolbox_btn,
        LayoutId.of("extension:appbox.third_part_app") to R.layout.tmsdk_web_third_app_inmeeting_view,
        LayoutId.of("extension:member.app_box_schedule_setting") to R.layout.tmsdk_appbox_schedule_setting_view,
        LayoutId.of("extension:appbox.meeting_info") to R.layout.tmsdk_appbox_meeting_info_view,
        LayoutId.of("extension:vote.schedule_setting", "contributes:app.schedule_meeting") to R.layout.tmsdk_vote_schedule_meeting_view,
        LayoutId.of("extension:vote.meeting_info", "contributes:app.meeting_info") to R.layout.tmsdk_vote_meeting_info_view,
        LayoutId.of("extension:vote.toolbar") to R.layout.tmsdk_vote_toolbar_item_view,
        LayoutId.of("extension:rest") to R.layout.tmsdk_rest_icon_view,
        LayoutId.of("extension:appbox.meeting_assistant") to R.layout.tmsdk_wm_appbox_assistant_icon_view,
        LayoutId.of("extension:assistant.assistant_status") to R.layout.tmsdk_wm_appbox_assistant_status_view,
        LayoutId.of("extension:third_part_app_mobile") to R.layout.tmsdk_in_meeting_third_app_list_container
    )
}
