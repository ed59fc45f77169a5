/*
 * Maps the module's two extension layout identifiers to their Android layout resources; any other
 * identifier has no entry.
 */
package com.tencent.wemeet.module.converttmr.modules

import com.tencent.wemeet.module.converttmr.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object ConvertTmrViewMapping: ViewMapping() {
    override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:convert_tmr.guest_guide_rooms") to R.layout.tmsdk_wm_convert_tmr_layout_guest_guide_rooms,
            LayoutId.of("extension:convert_tmr.home_guide_rooms") to R.layout.tmsdk_wm_convert_tmr_home_detail_guide_rooms,
    )

}
