package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.sdk.appcommon.modularization.LayoutId
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "screen_share" module that the screen share views name in @WemeetModule. The tree gives it
 * no routes (its pages open by class name); its one extension layout is the screen share
 * container that the video views place under "extension:screen_share.container".
 */
internal object ScreenShareModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {
        override val viewMapping: Map<LayoutId, Int> = mapOf(
            LayoutId.of("extension:screen_share.container") to R.layout.tmsdk_wm_screen_share_layout,
        )
    }

    override val moduleName: String = "screen_share"
}
