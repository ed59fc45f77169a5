package com.tencent.wemeet.module.siminterpret.modules

import com.tencent.wemeet.module.siminterpret.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

internal object SimInterpretViewMapping : ViewMapping() {
    /**
     * The translator setting panel that the in-meeting float container fills its bottom with.
     */
    override val viewMapping = mapOf(
        LayoutId.of("extension:sim_interpret.sim_translator_setting") to R.layout.tmsdk_wm_sim_interpret_setting_view
    )
}
