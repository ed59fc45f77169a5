/*
 * Maps the single layout id extension:breakout_room_icon to the breakout room icon layout and
 * exposes it through viewMapping.
 */
package com.tencent.wemeet.module.breakoutroom.modules

import com.tencent.wemeet.module.breakoutroom.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object BreakoutRoomViewMapping : ViewMapping() {
    private val viewIdMap: Map<LayoutId, Int> = mapOf(
        LayoutId.of("extension:breakout_room_icon") to R.layout.tmsdk_breakout_room_icon_view
    )

    override val viewMapping: Map<LayoutId, Int>
        get() = viewIdMap
}
