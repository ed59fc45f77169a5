/*
 * Maps two extension layout ids to this module's layout resources, letting views requested under
 * those ids be inflated from this module's layouts.
 */
package com.tencent.wemeet.module.meetinglive.modules

import com.tencent.wemeet.module.meetinglive.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object LiveViewMapping : ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:live.meeting_info") to R.layout.tmsdk_wm_meeting_live_live_meeting_info,
        LayoutId.of(
            "extension:watch_live.summary"
        ) to R.layout.tmsdk_wm_meeting_live_fragment_live_player_introduce
    )
}
