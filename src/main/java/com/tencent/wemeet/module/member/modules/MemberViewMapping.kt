/*
 * Maps extension layout identifiers, created with LayoutId.of from extension strings, to layout
 * resource IDs. The map is built once and returned unchanged through viewMapping.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object MemberViewMapping : ViewMapping() {
    /**
     * Each key must be distinct, since mapOf keeps only the last value for a duplicate LayoutId.
     */
    private val VIEW_LAYOUT_MAP: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:member") to R.layout.tmsdk_toolbar_member_view,
        LayoutId.of("extension:member.host_key_schedule_setting") to R.layout.tmsdk_host_key_schedule_setting_view,
        LayoutId.of("extension:member.host_key_meeting_info") to R.layout.tmsdk_host_key_meeting_info_view,
        LayoutId.of("extension:safety") to R.layout.tmsdk_safety_icon_layout,
        LayoutId.of("extension:handsup") to R.layout.tmsdk_toolbar_handsup_view,
        LayoutId.of("extension:interactive") to R.layout.tmsdk_wm_member_layout_interactive_hands_up_view,
        LayoutId.of(
            "extension:interactive_emoji"
        ) to R.layout.tmsdk_wm_member_layout_interactive_emoji_panel,
        LayoutId.of("extension:webinar.give_like") to R.layout.tmsdk_layout_like_button
    )

    /**
     * Hands back the same map instance on every access.
     */
    override val viewMapping: Map<LayoutId, Int> get() {
        return VIEW_LAYOUT_MAP
    }
}
