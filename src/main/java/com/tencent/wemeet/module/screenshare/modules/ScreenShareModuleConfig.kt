package com.tencent.wemeet.module.screenshare.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.RouterTarget
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

/**
 * The "screen_share" module that the screen share views name in @WemeetModule. The tree gives it
 * no routes or extension layouts: its pages open by class name.
 */
internal object ScreenShareModuleConfig : ModuleRuntime.ModuleConfig {
    override val routerMapping: RouterMapping = object : RouterMapping() {
        override val SCHEME_MAP: Map<String, RouterTarget> = mapOf()
    }

    override val viewMapping: ViewMapping = object : ViewMapping() {}

    override val moduleName: String = "screen_share"
}
