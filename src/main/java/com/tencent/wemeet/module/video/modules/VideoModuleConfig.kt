/*
 * Describes the video module to the modular runtime: its name "video" plus its router and view
 * tables, which each getter returns as a singleton object.
 */
package com.tencent.wemeet.module.video.modules

import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.appcommon.modularization.RouterMapping
import com.tencent.wemeet.sdk.appcommon.modularization.ViewMapping

object VideoModuleConfig: ModuleRuntime.ModuleConfig {
    override val moduleName: String
        get() = "video"

    override val routerMapping: RouterMapping
        get() = VideoRouterMapping

    override val viewMapping: ViewMapping
        get() = VideoViewMapping
}
